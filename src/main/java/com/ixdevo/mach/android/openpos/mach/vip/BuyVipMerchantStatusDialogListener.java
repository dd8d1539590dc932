/*
 * Confirm-dialog listener whose right button sends the merchant to complete their information. It
 * passes the merchant status held by the application object, plus an empty string, to the
 * activity's status checker.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.view.View;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class BuyVipMerchantStatusDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

  final BuyVipActivity activity;

  BuyVipMerchantStatusDialogListener(BuyVipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRightClick(View v) {
    activity.statusChecker.navigateCompleteInfo(MyApplication.getInstance().getMerchantData().getMerchant_status(), "");
  }

}
