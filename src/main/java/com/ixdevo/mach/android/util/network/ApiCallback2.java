/*
 * Retrofit 2 callback base that dismisses the progress dialog unless that is disabled, sends
 * successful responses to onSuccess and turns every failure into one user message for
 * onFailure(String).
 */
package com.ixdevo.mach.android.util.network;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback2<T extends BaseBean> implements Callback<T> {

    /**
     * When false, neither path touches the progress dialog.
     */
    private boolean showLoading = true;

    protected ApiCallback2() {

    }

    protected ApiCallback2(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (showLoading)
            PosCommonUtils.dismissProgressDialog();

        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // A response for which response.isSuccessful() is false goes through the throwable path as a
            // RuntimeException. The user then sees the second message, not the network one.
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (showLoading)
            PosCommonUtils.dismissProgressDialog();

        // Preset for any Throwable not matched below. Every IOException, including connect, socket
        // and timeout errors, gets the network message; only a RuntimeException, such as an
        // unsuccessful response from onResponse, gets the system message.
        String msg = "网络异常,请稍后重试！";
        if (t instanceof ConnectException) {
            msg = "网络异常,请稍后重试！";
        } else if (t instanceof SocketException) {
            msg = "网络异常,请稍后重试！";
        } else if (t instanceof SocketTimeoutException) {
            msg = "网络异常,请稍后重试！";
        } else if (t instanceof IOException) {
            msg = "网络异常,请稍后重试！";
        } else if (t instanceof RuntimeException) {
            msg = "系统异常，请稍后重试！";
        }
        // For an unsuccessful response the dialog was already dismissed in onResponse and is
        // dismissed again here.
        onFailure(msg);
    }


    public abstract void onSuccess(Response<T> response);

    public abstract void onFailure(String msg);

}
