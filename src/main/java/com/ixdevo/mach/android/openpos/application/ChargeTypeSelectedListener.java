/*
 * Spinner listener that records the picked charge type's position on the activity and then calls
 * resetCount for that type.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen charge type and selects its first buy number.
 */
class ChargeTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final InputQBStoreInfoActivity activity;

    ChargeTypeSelectedListener(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set first, so resetCount runs after the index already holds the new position.
        activity.chargeTypeIndex = position;
        activity.resetCount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
