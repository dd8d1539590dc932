/*
 * Forwards every click on the view it is attached to on to the card management screen's
 * onAddCardClick.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

class BankCardManagementClickListener implements View.OnClickListener {

    final BankCardManagementActivity activity;

    BankCardManagementClickListener(BankCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddCardClick();
    }
}
