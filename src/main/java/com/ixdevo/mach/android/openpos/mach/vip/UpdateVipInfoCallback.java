/*
 * Handles each VIP info reply for the refresh service. Only a successful reply that reports the
 * merchant as a VIP stops the refresh timer, caches the info and stops the service. A successful
 * non-VIP reply leaves polling running for the next round. Failures are only logged.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class UpdateVipInfoCallback extends ApiCallback2<VipInfoResp> {

    final UpdateVipInfoService service;

    UpdateVipInfoCallback(UpdateVipInfoService service) {
        this.service = service;
    }

    @Override
    public void onFailure(String message) {
        AppLog.logDebug(service.tag, "state onFailure");
    }

    @Override
    public void onSuccess(Response<VipInfoResp> response) {
        if (response.body() != null && response.body().isSucceed()) {
            AppLog.logDebug(service.tag, "state success");
            // stop refreshing once the merchant has become a vip
            if (response.body().isVip()) {
                service.cancelRefresh();
                // Only VIP replies are cached here. A successful non-VIP reply leaves the cache as
                // it was.
                VipCache.getInstance(service).saveVipInfo(response.body());
                service.stopSelf();
            }
        }

    }
}
