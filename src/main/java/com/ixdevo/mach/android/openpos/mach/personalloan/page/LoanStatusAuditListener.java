/*
 * Debounced click listener for LoanStatusActivity that calls auditingState on each accepted click.
 * The clicked view is ignored, so every view bound to it behaves the same.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanStatusAuditListener extends DebouncingOnClickListener {
    final LoanStatusActivity activity;
    final LoanStatusActivity_ViewBinding binding;

    LoanStatusAuditListener(LoanStatusActivity_ViewBinding binding, LoanStatusActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.auditingState();
    }
}
