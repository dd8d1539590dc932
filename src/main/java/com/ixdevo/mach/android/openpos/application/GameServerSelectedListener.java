/*
 * Records the position picked in the game-server spinner on the activity, with no other action.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen game server's position.
 */
class GameServerSelectedListener implements AdapterView.OnItemSelectedListener {
    final InputQBStoreInfoActivity activity;

    GameServerSelectedListener(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.gameServerIndex = position;
    }

    /**
     * With no selection, gameServerIndex keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
