/*
 * Calls resubmitQpay on the card data screen after every text change in the watched field, so each
 * keystroke triggers it once.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class BankCardDataTextWatcher extends SimpleTextWatcher {

    final BCMBankCardDataActivity activity;

    BankCardDataTextWatcher(BCMBankCardDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.resubmitQpay();
    }
}
