/*
 * Forwards a click to sureConfirmAmount on the limit-confirmation activity, with debouncing so
 * that a rapid double tap makes only one call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanConfirmationLimitSureClickListener extends DebouncingOnClickListener {
    final LoanConfirmationLimitActivity_ViewBinding binding;
    final LoanConfirmationLimitActivity activity;

    LoanConfirmationLimitSureClickListener(LoanConfirmationLimitActivity_ViewBinding binding, LoanConfirmationLimitActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.sureConfirmAmount();
    }
}
