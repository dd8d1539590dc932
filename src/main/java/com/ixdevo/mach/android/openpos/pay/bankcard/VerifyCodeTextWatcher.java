/*
 * Calls initPollTimer on the bind-card verification screen after every text change in the code
 * field, ignoring which characters changed or where.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class VerifyCodeTextWatcher extends SimpleTextWatcher {
    final BindCardCheckVerifyCodeActivity activity;

    VerifyCodeTextWatcher(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        activity.initPollTimer();
    }
}
