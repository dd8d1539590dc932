/*
 * Action bar handler for the scan-pay screen: tapping navigate tells the terminal the screen is
 * closing, then finishes the activity.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BackClickListener extends CommonActionBar.ActionBarClickAdapter {
    final ScanPayHomeActivity activity;

    BackClickListener(ScanPayHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.notifyTerminalClosed();
        activity.finish();
    }
}
