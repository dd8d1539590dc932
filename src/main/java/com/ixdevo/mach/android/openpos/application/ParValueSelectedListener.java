package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen par value and lists the charge types that it offers.
 */
class ParValueSelectedListener implements AdapterView.OnItemSelectedListener {
    final InputQBStoreInfoActivity activity;

    ParValueSelectedListener(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.parValueIndex = position;
        activity.refreshChargeTypeSpinner();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
