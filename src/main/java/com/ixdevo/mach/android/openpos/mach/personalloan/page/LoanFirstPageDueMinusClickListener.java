/*
 * Routes a click to the first page's dueMinues, debounced so that taps landing before the posted
 * re-enable count as one call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanFirstPageDueMinusClickListener extends DebouncingOnClickListener {
    final LoanFirstPageActivity_ViewBinding binding;
    final LoanFirstPageActivity activity;

    LoanFirstPageDueMinusClickListener(LoanFirstPageActivity_ViewBinding binding, LoanFirstPageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.dueMinues();
    }
}
