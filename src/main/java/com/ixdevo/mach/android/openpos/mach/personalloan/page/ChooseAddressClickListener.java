/*
 * A debounced click handler that opens address selection by calling chooseAddress on the
 * basic-info activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseAddressClickListener extends DebouncingOnClickListener {
    final LoanBasicInfoActivity_ViewBinding binding;
    final LoanBasicInfoActivity activity;

    ChooseAddressClickListener(LoanBasicInfoActivity_ViewBinding loanBasicInfoActivity_viewBinding, LoanBasicInfoActivity loanBasicInfoActivity) {
        this.binding = loanBasicInfoActivity_viewBinding;
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void doClick(View view) {
        // The debouncing base class drops quick repeat taps, so a double tap does not open the
        // address chooser twice.
        activity.chooseAddress();

    }
}
