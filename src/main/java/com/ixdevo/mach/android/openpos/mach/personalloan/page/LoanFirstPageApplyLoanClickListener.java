/*
 * Sends a click from the loan first page to go_apply_loan, debounced so that a rapid double tap
 * produces one call, not two.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanFirstPageApplyLoanClickListener extends DebouncingOnClickListener {
    final LoanFirstPageActivity_ViewBinding binding;
    final LoanFirstPageActivity activity;

    LoanFirstPageApplyLoanClickListener(LoanFirstPageActivity_ViewBinding binding, LoanFirstPageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.go_apply_loan();
    }
}
