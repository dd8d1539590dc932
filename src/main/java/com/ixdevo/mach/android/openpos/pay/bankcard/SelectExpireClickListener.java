/*
 * Calls selectBkcdExpire on the edit card screen when the expiry field is clicked. The debouncing
 * base class keeps a quick double tap from calling it twice.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectExpireClickListener extends DebouncingOnClickListener {

    final EditBankCardInfoActivity_ViewBinding binding;
    final EditBankCardInfoActivity activity;

    SelectExpireClickListener(EditBankCardInfoActivity_ViewBinding binding, EditBankCardInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.selectBkcdExpire();
    }
}
