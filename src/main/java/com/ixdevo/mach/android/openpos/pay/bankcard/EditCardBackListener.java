/*
 * Finishes the bank card info editing screen when the action bar's navigation button is clicked;
 * other action bar clicks aren't overridden here.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class EditCardBackListener extends CommonActionBar.ActionBarClickAdapter {
    final EditBankCardInfoActivity activity;

    EditCardBackListener(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
