/*
 * Adapts a Retrofit callback to two handlers for the personal loan calls. Either way, it first
 * closes the shared progress dialog that callers such as RepaymentAdapter.repay open before
 * sending. A 2xx response goes to onSuccess. A non-2xx response or a transport failure goes to
 * onError with a message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.api;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PersonalLoanCallback<T extends BaseBean> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        PosCommonUtils.dismissProgressDialog();
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // Non-2xx replies are turned into an exception that describes the raw response and
            // follow the same path as network errors, so subclasses handle only onSuccess and
            // onError.
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        PosCommonUtils.dismissProgressDialog();
        if (!(t instanceof ConnectException) && !(t instanceof SocketException) && !(t instanceof SocketTimeoutException) && !(t instanceof IOException)) {
            if (t instanceof RuntimeException) {
            }
        }
        // Passes the throwable's message, which may be null, to the subclass.
        onError(t.getMessage());
    }

    public abstract void onSuccess(Response<T> response);
    public abstract void onError(String errorMsg);

}
