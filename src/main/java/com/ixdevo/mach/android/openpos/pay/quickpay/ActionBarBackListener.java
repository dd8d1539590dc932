/*
 * Action-bar listener for the quick-pay result detail screen: a tap on the navigate button runs
 * that activity's onBackPressed, as the back key would.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarBackListener extends CommonActionBar.ActionBarClickAdapter {
    final QPayResultDetailActivity activity;

    ActionBarBackListener(QPayResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
