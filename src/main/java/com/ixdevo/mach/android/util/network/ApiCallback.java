/*
 * Retrofit 1 callback base whose success ignores the result and whose failure logs the error and,
 * when a context was given, dismisses the shared progress dialog, shows the response-error toast
 * and closes a MyActivity's own dialog.
 */
package com.ixdevo.mach.android.util.network;

import android.content.Context;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Deprecated
public abstract class ApiCallback <T> implements Callback<T> {
    private String tag = "CustomCallBack";
    Context context;

    /**
     * Leaves context null, so failure only logs.
     */
    public ApiCallback() {
    }

    public ApiCallback(Context context) {
        this.context = context;
    }

    /**
     * Subclasses override this; the base does nothing with the result.
     */
    @Override
    public void success(T result, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {
        AppLog.logInfo(tag, "error=" + error.toString());
        if (context != null) {
            AppLog.logInfo(tag, "error context is not null");

            PosCommonUtils.dismissProgressDialog();
            PosCommonUtils.showToast(this.context,this.context.getString(R.string.finance_get_response_error));

            if(this.context instanceof MyActivity){
                ((MyActivity)this.context).closeProgressDialog();
            }
        }else {
            AppLog.logInfo(tag, "error context is  null");
        }
    }
}
