/*
 * A debounced click handler that calls the basic-info activity's showAddressInput and passes the
 * tapped view along.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowAddressInputClickListener2 extends DebouncingOnClickListener {
    final LoanBasicInfoActivity_ViewBinding binding;
    final LoanBasicInfoActivity activity;

    ShowAddressInputClickListener2(LoanBasicInfoActivity_ViewBinding loanBasicInfoActivity_viewBinding, LoanBasicInfoActivity loanBasicInfoActivity) {
        this.binding = loanBasicInfoActivity_viewBinding;
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void doClick(View view) {
        // The view is passed unchanged, and the debouncing base class has already dropped any
        // rapid repeat tap before this runs.
        activity.showAddressInput(view);

    }
}
