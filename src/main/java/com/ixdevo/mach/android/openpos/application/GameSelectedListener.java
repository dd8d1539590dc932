/*
 * Records the position picked in the game spinner on the activity; selection triggers nothing
 * else.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen game's position; the order reads it on submit.
 */
class GameSelectedListener implements AdapterView.OnItemSelectedListener {
    final InputQBStoreInfoActivity activity;

    GameSelectedListener(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.gameIndex = position;
    }

    /**
     * Clearing the selection leaves the last stored gameIndex in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
