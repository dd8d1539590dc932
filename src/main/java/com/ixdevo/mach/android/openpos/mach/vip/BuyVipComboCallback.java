/*
 * Handles the response to the VIP combo list request for the purchase screen. On success it passes
 * the combos to the activity for display and stores them in the VIP cache. If the server reports a
 * failure, its error message is shown as a toast. A transport failure is only logged.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class BuyVipComboCallback extends ApiCallback2<VipComboResp> {

  final BuyVipActivity activity;

  BuyVipComboCallback(BuyVipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String s) {
    Log.d(activity.logTag, "message =" + s);
  }

  @Override
  public void onSuccess(Response<VipComboResp> response) {
    VipComboResp vipComboResp = response.body();
    // An empty body ends here without a message. Nothing is shown, cached or logged.
    if (vipComboResp == null) {
      return;
    }
    if (vipComboResp.isSucceed()) {
      this.activity.showCombos(response.body());
      VipCache.getInstance(activity._this).saveVipCombo(vipComboResp);
    } else {
      PosCommonUtils.showToast(this.activity, vipComboResp.getError_msg());
    }
  }
}
