/*
 * Retrofit callback that stores the Qpay configuration on the application object. Network failures
 * are ignored, leaving any earlier config in place.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayConfigBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class QpayConfigCallback implements Callback {
    final BaseLoginActivity activity;

    QpayConfigCallback(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleQpayConfig((RespQpayConfigBean) o, response);
    }

    @Override
    public void failure(RetrofitError error) {

    }

    public void handleQpayConfig(RespQpayConfigBean QpayConfig, Response response) {
        // Both checks guard the setter, so a failed or empty reply never overwrites a stored
        // config.
        if(QpayConfig.isSucceed()) {
            if (QpayConfig.getData() != null)
                activity.myApplication.setQpayConfig(QpayConfig.getData());
        }
    }
}
