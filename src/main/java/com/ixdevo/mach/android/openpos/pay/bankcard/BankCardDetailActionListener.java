/*
 * Handles the card detail screen's action bar. The navigate button finishes the activity. The
 * right menu runs the adapter's default handling and then calls queryPayStatus.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BankCardDetailActionListener extends CommonActionBar.ActionBarClickAdapter {

    final BankCardDetailActivity activity;

    BankCardDetailActionListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        activity.queryPayStatus();
    }
}
