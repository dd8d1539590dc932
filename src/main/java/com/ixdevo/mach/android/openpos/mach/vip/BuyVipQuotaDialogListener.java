/*
 * Confirm-dialog listener that opens the quota detail screen when the user confirms. It starts
 * that screen from the purchase activity's context, and only the confirm click is handled here.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.mach.quota.QuotaDetailActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class BuyVipQuotaDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

  final BuyVipActivity activity;

  BuyVipQuotaDialogListener(BuyVipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirmClick(View v) {
    activity.context.startActivity(new Intent(activity.context, QuotaDetailActivity.class));
  }
}
