/*
 * Receives the VIP commission requested by MyPaymentRateActivity.loadCommission and closes the
 * progress dialog on every outcome. A successful body is shown first and then saved to VipCache,
 * which loadCommission checks before requesting again. An unsuccessful body toasts its error
 * message, and a null body or a failure only closes the dialog or logs the message.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VipCommissionCallback extends ApiCallback2<VipCommissionResp> {

    final MyPaymentRateActivity activity;

    VipCommissionCallback(MyPaymentRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<VipCommissionResp> response) {
        activity.closeProgressDialog();
        VipCommissionResp resp = response.body();
        if (resp == null) {
            return;
        }
        if (resp.isSucceed()) {
            activity.showCommissionResp(response.body());
            VipCache.getInstance(activity._this).saveVipCommission(resp);
        } else {
            PosCommonUtils.showToast(activity, resp.getError_msg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.closeProgressDialog();
        Log.d("LePOS_Privilege", "message =" + errorMsg);
    }
}
