/*
 * Turns a debounced click on the repayment tail row into a call to the holder's goRepayment. The
 * butterknife base class filters out rapid repeat clicks before doClick runs, and doClick never
 * reads the stored binding.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepaymentTailClickListener extends DebouncingOnClickListener {
    final RepaymentAdapter$RepaymentTailViewHolder_ViewBinding binding;
    final RepaymentAdapter.RepaymentTailViewHolder holder;

    RepaymentTailClickListener(RepaymentAdapter$RepaymentTailViewHolder_ViewBinding binding, RepaymentAdapter.RepaymentTailViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.goRepayment();
    }
}
