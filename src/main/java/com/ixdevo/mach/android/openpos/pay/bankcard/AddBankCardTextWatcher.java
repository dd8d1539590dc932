/*
 * Calls initPollTimer on the add-card screen on each text change. The changed text and the
 * positions passed in are ignored.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class AddBankCardTextWatcher extends SimpleTextWatcher {

    final BCMAddBankCardActivity activity;

    AddBankCardTextWatcher(BCMAddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.initPollTimer();
    }
}
