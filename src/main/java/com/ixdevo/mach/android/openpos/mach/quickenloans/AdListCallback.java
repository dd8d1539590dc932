/*
 * Receives the ad list from a Retrofit request and stores it on the result-message activity,
 * sorted by order number, when the error code is "0" and data is present. It then asks the
 * activity to redraw. Failures are ignored, so the activity keeps whatever list it had before.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.openpos.bean.ResponseQuikLoanAdBean;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AdListCallback implements Callback<ResponseQuikLoanAdBean> {
    final QuickenLoansApplicationResultMessageActivity activity;

    AdListCallback(QuickenLoansApplicationResultMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void success(ResponseQuikLoanAdBean responseQuikLoanAdBean, Response response) {
        handleAdList(responseQuikLoanAdBean, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }

    public void handleAdList(ResponseQuikLoanAdBean responseQuikLoanAdBean, Response response) {
        // The literal is the receiver, so a null error code fails this check instead of throwing.
        if ("0".equalsIgnoreCase(responseQuikLoanAdBean.getError_code())) {
            activity.ads = responseQuikLoanAdBean.getData();
            if (activity.ads != null) {
                activity.refreshCount = activity.ads.size();
                Collections.sort(activity.ads, new OrderNumComparator(this));
                activity.refreshed = true;
                activity.updateStatusView();
            }
        }
    }
}
