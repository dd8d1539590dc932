/*
 * When the resign request succeeds, broadcasts an intent with action refresh_resign_action through
 * the order detail activity; the response content itself is not read.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class RefreshResignCallback extends ApiCallback {
    final OrderDetailActivity orderDetailActivity;

    RefreshResignCallback(OrderDetailActivity activity, Context context) {
        super(context);
        this.orderDetailActivity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        onResignSuccess((DataResponseBean) o, response);
    }

    @Override
    public void failure(RetrofitError error) {

    }

    public void onResignSuccess(DataResponseBean dataResponse, Response response) {
        Intent intent = new Intent();
        intent.setAction("refresh_resign_action");
        orderDetailActivity.sendBroadcast(intent);
    }

}
