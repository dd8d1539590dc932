/*
 * Stores the quick-pay configuration that refreshQpayConfig requests, but only when the reply
 * succeeds and carries data. Otherwise, and on a network failure, nothing is set, so a config
 * cleared by refreshQpayConfig stays null.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 快捷配置接口回调
 */
final class QpayConfigCallback implements Callback<RespQpayConfigBean> {
    final MyApplication application;

    QpayConfigCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void success(RespQpayConfigBean respQpayConfig, Response response) {
        if (!respQpayConfig.isSucceed() || respQpayConfig.getData() == null) {
            return;
        }

        application.setQpayConfig(respQpayConfig.getData());
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
