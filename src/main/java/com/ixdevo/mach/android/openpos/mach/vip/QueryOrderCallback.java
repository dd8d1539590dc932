/*
 * Evaluates each order-state reply for the polling service. Once the server reports the order as
 * paid, it ends the polling and hands over to the VIP info refresh service. A successful reply for
 * an order not yet paid leaves the timer running for the next poll. A missing or unsuccessful
 * reply is only logged, and transport failures are ignored.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.OrderCallBackResp;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class QueryOrderCallback extends ApiCallback2<OrderCallBackResp> {

  final QueryOrderStateService service;

  QueryOrderCallback(QueryOrderStateService service) {
    this.service = service;
  }

  @Override
  public void onFailure(String message) {

  }

  @Override
  public void onSuccess(Response<OrderCallBackResp> response) {
    if (response != null && response.body() != null && response.body().isSucceed()) {
      if (response.body().isPaySuccess()) {
        AppLog.logDebug(service.tag, "state success");
        // order is paid: stop polling and start refreshing the vip info instead
        service.cancelTasks();
        service.stopSelf();
        Intent intentChange = new Intent(service, UpdateVipInfoService.class);
        service.startService(intentChange);
      }
    } else {
      AppLog.logDebug(service.tag, "state error2");
    }
  }
}
