/*
 * Closes BCMBankCardDataActivity when its action bar navigate button is pressed. Other action bar
 * clicks keep the adapter's default handling.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BankCardDataActionListener extends CommonActionBar.ActionBarClickAdapter {

    final BCMBankCardDataActivity activity;

    BankCardDataActionListener(BCMBankCardDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
