/*
 * Debounced click handler that forwards a click to the order manager activity's onCalendarClick;
 * the ButterKnife base class drops repeat clicks that arrive before its debounce resets.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarClickListener extends DebouncingOnClickListener {

    final OrderManagerActivity_ViewBinding binding;
    final OrderManagerActivity activity;

    CalendarClickListener(final OrderManagerActivity_ViewBinding binding, final OrderManagerActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onCalendarClick();
    }
}
