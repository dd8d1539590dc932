/*
 * Calls queryPayStatus on the bind-card screen whenever the code field gains or loses focus,
 * ignoring the focus flag itself.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {
    final BindCardCheckVerifyCodeActivity activity;

    VerifyCodeFocusListener(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        activity.queryPayStatus();
    }
}
