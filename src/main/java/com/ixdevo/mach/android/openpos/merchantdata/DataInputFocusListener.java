/*
 * Whenever a watched view gains or loses focus, asks the data input activity to recompute its
 * clear-control visibility; the focus flag is not used.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

class DataInputFocusListener implements View.OnFocusChangeListener {
    final MerchDataInputActivity activity;

    DataInputFocusListener(MerchDataInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        this.activity.updateClearVisibility();
    }
}
