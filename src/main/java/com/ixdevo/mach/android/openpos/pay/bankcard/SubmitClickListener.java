/*
 * Calls doSubmit on the edit card screen when the submit button is tapped. The debouncing base
 * class keeps a fast double tap from calling doSubmit twice.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {

    final EditBankCardInfoActivity_ViewBinding binding;
    final EditBankCardInfoActivity activity;

    SubmitClickListener(EditBankCardInfoActivity_ViewBinding binding, EditBankCardInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.doSubmit();
    }
}
