/*
 * Handles the VIP commission response for the purchase screen in the same way the combo callback
 * handles combos. A successful result is displayed and then cached. A server-reported failure
 * appears as a toast. A transport failure or an empty body is only written to the log.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class BuyVipCommissionCallback extends ApiCallback2<VipCommissionResp> {

  final BuyVipActivity activity;

  BuyVipCommissionCallback(BuyVipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String s) {
    Log.d(activity.logTag, "message =" + s);
  }

  @Override
  public void onSuccess(Response<VipCommissionResp> response) {
    VipCommissionResp respData = response.body();
    if (respData == null) {
      Log.d(activity.logTag, "message = empty response body");
      return;
    }
    if (respData.isSucceed()) {
      // The screen is updated before the cache write, so the commissions are already displayed if
      // the cache write throws.
      this.activity.showCommissions(response.body());
      VipCache.getInstance(activity._this).saveVipCommission(respData);
    } else {
      PosCommonUtils.showToast(this.activity, respData.getError_msg());
    }
  }
}
