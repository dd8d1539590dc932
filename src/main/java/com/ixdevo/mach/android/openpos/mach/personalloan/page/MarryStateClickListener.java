/*
 * A debounced click handler that opens marital-state selection by calling marryState on the
 * basic-info activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MarryStateClickListener extends DebouncingOnClickListener {
    final LoanBasicInfoActivity_ViewBinding binding;
    final LoanBasicInfoActivity activity;

    MarryStateClickListener(LoanBasicInfoActivity_ViewBinding loanBasicInfoActivity_viewBinding, LoanBasicInfoActivity loanBasicInfoActivity) {
        this.binding = loanBasicInfoActivity_viewBinding;
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void doClick(View view) {
        // Quick repeat taps are dropped by the debouncing base class, so only one selection dialog
        // request is made.
        activity.marryState();

    }
}
