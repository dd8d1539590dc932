/*
 * On every text change, asks the data input activity to recompute its clear-control visibility;
 * the change's start, before and count values are not used.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class DataInputTextWatcher extends SimpleTextWatcher {
    final MerchDataInputActivity activity;

    DataInputTextWatcher(MerchDataInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.activity.updateClearVisibility();
    }
}
