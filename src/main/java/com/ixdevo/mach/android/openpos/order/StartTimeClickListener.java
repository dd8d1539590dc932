/*
 * Debounced click handler for the start-time control. Each click that the debouncing base class
 * lets through calls the target fragment's showStartTime.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartTimeClickListener extends DebouncingOnClickListener {
    final OrderManageFragment_ViewBinding binding;
    final OrderManageFragment target;

    StartTimeClickListener(OrderManageFragment_ViewBinding binding, OrderManageFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.showStartTime();
    }
}
