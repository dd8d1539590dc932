/*
 * Processes the merchant's VIP info for the purchase screen. Every successful response is cached.
 * Only when the response reports the merchant as a VIP does the activity switch to its VIP status
 * view. Failures are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class BuyVipInfoCallback extends ApiCallback2<VipInfoResp> {

    final BuyVipActivity activity;

    BuyVipInfoCallback(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(Response<VipInfoResp> response) {
        if (response.body() != null && response.body().isSucceed()) {
            VipCache.getInstance(activity._this).saveVipInfo(response.body());
            if (response.body().isVip()) {
                this.activity.showVipStatus();
            }
        }
    }
}
