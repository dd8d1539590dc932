/*
 * Calls queryPayStatus on the add-card screen on every focus change, whether the watched view
 * gains or loses focus.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

class AddBankCardFocusListener implements View.OnFocusChangeListener {

    final BCMAddBankCardActivity activity;

    AddBankCardFocusListener(BCMAddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.queryPayStatus();
    }
}
