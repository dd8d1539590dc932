/*
 * Spinner listener that stores the picked game area's position on the activity and then rebuilds
 * the game server spinner for it.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen game area and lists its servers.
 */
class GameAreaSelectedListener implements AdapterView.OnItemSelectedListener {
    final InputQBStoreInfoActivity activity;

    GameAreaSelectedListener(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before refreshGameServerSpinner, so the refresh runs with the new area's position
        // already in place.
        activity.gameAreaIndex = position;
        activity.refreshGameServerSpinner();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
