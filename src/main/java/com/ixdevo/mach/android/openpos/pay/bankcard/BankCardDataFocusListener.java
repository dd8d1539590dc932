/*
 * Opens the channel switch dialog on the card data screen each time the watched view gains or
 * loses focus.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

class BankCardDataFocusListener implements View.OnFocusChangeListener {

    final BCMBankCardDataActivity activity;

    BankCardDataFocusListener(BCMBankCardDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.showChannelSwitchDialog();
    }
}
