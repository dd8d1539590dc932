/*
 * Routes a click to the first page's dueAdd, debounced so that taps landing before the posted
 * re-enable count as one call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoanFirstPageDueAddClickListener extends DebouncingOnClickListener {
    final LoanFirstPageActivity_ViewBinding binding;
    final LoanFirstPageActivity activity;

    LoanFirstPageDueAddClickListener(LoanFirstPageActivity_ViewBinding binding, LoanFirstPageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.dueAdd();
    }
}
