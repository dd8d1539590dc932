/*
 * Handles action bar clicks for BCMAddBankCardActivity. The navigate button closes the screen. The
 * right menu opens the web view screen on a bank-card description page.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.widget.CommonActionBar;

class AddBankCardActionListener extends CommonActionBar.ActionBarClickAdapter {

    final BCMAddBankCardActivity activity;

    AddBankCardActionListener(BCMAddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // The URL and title flag are set as static fields on MachInfoWebViewActivity before it
        // starts, because the launch passes only the class.
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.WEB_BANKCARD_DECRIPE;
        MachInfoWebViewActivity.isNeedUseTitle = true;
        activity.startActivity(MachInfoWebViewActivity.class);
    }
}
