/*
 * Each focus change on the watched view, whether gained or lost, makes the verify-code activity
 * run its queryPayStatus.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {
    final QpayCheckVerifyCodeActivity activity;

    VerifyCodeFocusListener(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.queryPayStatus();
    }
}
