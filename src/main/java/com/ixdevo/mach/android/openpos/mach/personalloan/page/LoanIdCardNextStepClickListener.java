/*
 * Forwards a debounced click to the ID-card activity's nextStep, so that a rapid double tap makes
 * a single call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanIdCardNextStepClickListener extends DebouncingOnClickListener {
    final LoanIdCardActivity_ViewBinding binding;
    final LoanIdCardActivity activity;

    LoanIdCardNextStepClickListener(LoanIdCardActivity_ViewBinding binding, LoanIdCardActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.nextStep();
    }
}
