/*
 * Caches VIP information for AmountInputActivity. A successful reply is saved through the VipCache
 * obtained with the activity's context, and no path shows anything to the user.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VipInfoCallback extends ApiCallback2<VipInfoResp> {
        final AmountInputActivity activity;

        VipInfoCallback(AmountInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<VipInfoResp> response) {
            // Only a non-null, successful body is cached. Otherwise, and on onFailure, the existing
            // cache is kept.
            if (response.body() != null && response.body().isSucceed()) {
                VipCache.getInstance(activity._this).saveVipInfo(response.body());
            }
        }

        @Override
        public void onFailure(String ex) {
        }
    }
