/*
 * Stores the merchant's refreshed VIP info in the VIP cache after a purchase, provided the body is
 * present and reports success. Failures and unsuccessful replies are ignored, and no view of the
 * result screen is touched.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class BuyVipResultInfoCallback extends ApiCallback2<VipInfoResp> {

    final BuyVipResultActivity activity;

    BuyVipResultInfoCallback(BuyVipResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(Response<VipInfoResp> response) {
        if (response.body() != null && response.body().isSucceed()) {
            VipCache.getInstance(activity._this).saveVipInfo(response.body());
        }
    }
}
