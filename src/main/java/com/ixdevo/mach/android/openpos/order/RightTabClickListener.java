/*
 * Debounced click handler that forwards taps on the right tab to the activity's onRightTabClick;
 * the ButterKnife base class suppresses repeats that arrive before its debounce resets.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightTabClickListener extends DebouncingOnClickListener {

    final OrderManagerActivity_ViewBinding binding;
    final OrderManagerActivity activity;

    RightTabClickListener(final OrderManagerActivity_ViewBinding binding, final OrderManagerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onRightTabClick();
    }

}
