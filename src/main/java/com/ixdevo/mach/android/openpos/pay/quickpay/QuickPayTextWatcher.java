/*
 * Text watcher bound to QuickPayActivity whose afterTextChanged does nothing, so edits get no
 * reaction from it.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.text.Editable;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class QuickPayTextWatcher extends SimpleTextWatcher {
    final QuickPayActivity activity;

    QuickPayTextWatcher(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
