/*
 * Action-bar listener that, when the navigation button is clicked, runs the adapter's default
 * handling and then finishes the amount-input activity it was built with.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class AmountInputCloseListener extends CommonActionBar.ActionBarClickAdapter {
  final AmountInputActivity activity;

  AmountInputCloseListener(AmountInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNavigateClick(View v) {
    super.onNavigateClick(v);
    activity.finish();
  }
}
