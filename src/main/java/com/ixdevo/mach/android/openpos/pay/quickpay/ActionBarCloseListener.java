/*
 * Action-bar listener for the verify-code screen: a tap on the navigate button finishes that
 * activity directly rather than going through onBackPressed.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarCloseListener extends CommonActionBar.ActionBarClickAdapter {
    final QpayCheckVerifyCodeActivity activity;

    ActionBarCloseListener(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
