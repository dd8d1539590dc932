/*
 * A debounced click handler that forwards a tap to the bank-card activity's getBankInfo and passes
 * the tapped view along unchanged.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankInfoClickListener1 extends DebouncingOnClickListener {
    final LoanBankCardActivity_ViewBinding binding;
    final LoanBankCardActivity activity;

    BankInfoClickListener1(LoanBankCardActivity_ViewBinding loanBankCardActivity_viewBinding, LoanBankCardActivity loanBankCardActivity) {
        this.binding = loanBankCardActivity_viewBinding;
        this.activity = loanBankCardActivity;

    }

    @Override
    public void doClick(View view) {
        // The ButterKnife debouncing base class filters out rapid repeat taps before doClick runs,
        // so getBankInfo is not triggered twice by one quick double tap.
        activity.getBankInfo(view);

    }
}
