/*
 * Relays check-state changes from a compound button on the bank-card screen to the activity's
 * isCheck method.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.widget.CompoundButton;

class LoanBankCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoanBankCardActivity_ViewBinding binding;
    final LoanBankCardActivity activity;

    LoanBankCardCheckedListener(LoanBankCardActivity_ViewBinding loanBankCardActivity_viewBinding, LoanBankCardActivity loanBankCardActivity) {
        this.binding = loanBankCardActivity_viewBinding;
        this.activity = loanBankCardActivity;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new checked state is forwarded; which button changed is not passed on to the
        // activity.
        activity.isCheck(isChecked);

    }
}
