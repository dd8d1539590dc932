package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.mach.text.TextWatcherAdapter;

class BankCardDataTextWatcher extends TextWatcherAdapter {

    final BCMBankCardDataActivity activity;

    /**
     * Every keystroke in a watched field calls resubmitQpay.
     */
    BankCardDataTextWatcher(BCMBankCardDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.resubmitQpay();
    }
}
