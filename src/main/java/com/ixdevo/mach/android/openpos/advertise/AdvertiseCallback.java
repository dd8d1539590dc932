/*
 * Receives the Retrofit result of the ad list request started by AdvertiseHelper.loadAdvertise. It
 * caches the result in the application so later loads skip the network, then hands the enabled
 * items to the listener.
 */
package com.ixdevo.mach.android.openpos.advertise;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AdvertiseCallback implements Callback<AdvertiseBean> {

    final AdvertiseHelper.AdvertiseLoadListener listener;

    AdvertiseCallback(AdvertiseHelper.AdvertiseLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(AdvertiseBean bean, Response response) {
        handleResponse(bean, response);
    }

    public void handleResponse(AdvertiseBean bean, Response response) {

        // Stored before the null check, so a null body clears the cache and the next loadAdvertise
        // call goes back to the network.
        MyApplication.getInstance().setAdvertise(bean);

        if (null != bean && listener != null) {
            listener.onAdvertiseLoaded(bean.getAdvertiseEnableList(5));
        }

    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Failures are only logged and the listener is never called, so callers get no callback
        // when the request fails.
        AppLog.logDebug("Advertise", "failure " + retrofitError.getMessage());
    }

}
