/*
 * Receives the ad-info HTTP result for a BridgeActivity, along with the ad type it was requested
 * for, and reports back to that activity. A success body whose error_code is "0" goes to
 * dispatchAdDialog. A transport failure falls back to showTuiTuiDialog with the share_im text.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.AdInfoBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

/* package */ class AdInfoCallback extends ApiCallback {
    final BridgeActivity activity;

    final String type;

    AdInfoCallback(BridgeActivity activity, Context context, String type) {
        super(context);
        this.activity = activity;
        this.type = type;
    }

    /** Successful HTTP response. */
    @Override
    public void success(Object object, Response response) {
        // The cast expects the request to deserialize into AdInfoBean; any other body type throws
        // ClassCastException here.
        handleResponse((AdInfoBean) object, response);
    }

    public void handleResponse(AdInfoBean adinfoBean, Response response) {
        // Any code other than "0" (compared ignoring case) is dropped silently: no dialog and no
        // fallback is shown.
        if (adinfoBean.error_code.equalsIgnoreCase("0")) {
            activity.dispatchAdDialog(adinfoBean, type);
            Log.d(activity.TAG, "success");
        }
    }

    /**
     * Unsuccessful HTTP response due to network failure, non-2XX status code, or unexpected
     * exception.
     */
    @Override
    public void failure(RetrofitError error) {
        Log.d(activity.TAG, "error");
        // The type given at construction is passed through, so the fallback dialog gets the same
        // type the request was made for.
        activity.showTuiTuiDialog(null, "", activity.getString(R.string.share_im), type);
    }
}
