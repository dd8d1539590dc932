/*
 * Stores the large quick pay configuration in VipCache when the reply has a body marked as
 * succeeded; a null body, an unsuccessful reply or a network failure leaves the cache as it was.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.ixdevo.mach.android.openpos.bean.LargeQpayConfigBean;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QuickPayConfigCallback extends ApiCallback2<LargeQpayConfigBean> {
    final QuickPayActivity activity;

    QuickPayConfigCallback(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LargeQpayConfigBean> resp) {
        if (resp.body() != null && resp.body().isSucceed()) {
            VipCache.getInstance(this.activity.context).saveLargeQpayConfig(resp.body());
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
