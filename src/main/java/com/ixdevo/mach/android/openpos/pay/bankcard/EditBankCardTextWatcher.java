/*
 * Re-evaluates the edit card screen's submit button through updateSubmitState on every text change
 * in a watched field.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

/**
 * EditBankCardInfoActivity
 */
class EditBankCardTextWatcher extends SimpleTextWatcher {

    private final EditBankCardInfoActivity activity;

    EditBankCardTextWatcher(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitState();
    }
}
