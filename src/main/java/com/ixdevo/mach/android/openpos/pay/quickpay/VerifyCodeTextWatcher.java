/*
 * Text watcher for the verify-code screen: every text change calls the activity's initPollTimer,
 * and afterTextChanged is left empty, so only onTextChanged reacts.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.text.Editable;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class VerifyCodeTextWatcher extends SimpleTextWatcher {
    final QpayCheckVerifyCodeActivity activity;

    VerifyCodeTextWatcher(QpayCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.initPollTimer();
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
