/*
 * Forwards a debounced click to the linkman activity's nextStep, so that a rapid double tap makes
 * only one call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanLinkmanNextStepClickListener extends DebouncingOnClickListener {
    final LoanLinkmanActivity_ViewBinding binding;
    final LoanLinkmanActivity activity;

    LoanLinkmanNextStepClickListener(LoanLinkmanActivity_ViewBinding binding, LoanLinkmanActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.nextStep();
    }
}
