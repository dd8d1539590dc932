/*
 * Debounced click handler that calls closeHint on the order manage fragment; rapid repeat clicks
 * are filtered out by the ButterKnife base class before doClick runs.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseHintClickListener extends DebouncingOnClickListener {
  final OrderManageFragment_ViewBinding binding;
  final OrderManageFragment fragment;

  CloseHintClickListener(final OrderManageFragment_ViewBinding binding, final OrderManageFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    this.fragment.closeHint();
  }
}
