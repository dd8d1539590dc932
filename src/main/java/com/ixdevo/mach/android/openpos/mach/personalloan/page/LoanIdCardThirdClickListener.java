/*
 * Forwards a debounced click to the ID-card activity's shared onClick handler and passes the
 * tapped view along.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanIdCardThirdClickListener extends DebouncingOnClickListener {
    final LoanIdCardActivity_ViewBinding binding;
    final LoanIdCardActivity activity;

    LoanIdCardThirdClickListener(LoanIdCardActivity_ViewBinding binding, LoanIdCardActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view argument is the only thing that separates this call from the first and second
        // listeners' identical calls.
        activity.onClick(view);
    }
}
