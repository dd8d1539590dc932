/*
 * Retrofit callback for the merchant data request made by CallFromAppO2OPushInfo. A non-negative
 * numeric code copies the merchant info, limit detail and commission into MyApplication, each only
 * if present. A negative code toasts the server message. Failures fall through to an empty failure
 * method, leaving stored data as it was.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.openpos.bean.MerchantDataAndLimitBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/* package */ class MerchantDataCallback implements Callback {
    final CallFromAppO2OPushInfo activity;

    MerchantDataCallback(CallFromAppO2OPushInfo activity) {
        this.activity = activity;
    }

    /** Successful HTTP response. */
    @Override
    public void success(Object object, Response response) {
        handleMerchantDataResult((ResponseMerchantDataLimitBean) object, response);
    }

    public void handleMerchantDataResult(ResponseMerchantDataLimitBean r, Response response) {

        try {
            // Example: "0" or "12" passes, while "-2" leads to the toast. A null or non-numeric
            // code throws NumberFormatException, which the catch only prints.
            if (Integer.parseInt(r.getCode()) >= 0) {
                MerchantDataAndLimitBean data = r.getData();
                // The three setters are independent, so a response with only a limit still updates
                // the limit and keeps the earlier merchant info and commission.
                if (data != null) {
                    if (data.getInfo() != null) {
                        activity.myApplication.setMerchantData(data.getInfo());
                    }
                    if (data.getLimit() != null) {
                        activity.myApplication.setLimitDetail(data.getLimit());

                    }
                    if (data.getMycommission() != null) {
                        activity.myApplication.setMyCommission(data.getMycommission());
                    }
                }
            } else {
                // The message is toasted on the activity's _this reference, and no application
                // state changes.
                PosCommonUtils.showToast(activity._this, r.getMsg());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unsuccessful HTTP response due to network failure, non-2XX status code, or unexpected
     * exception.
     */
    @Override
    public void failure(RetrofitError error) {
    }
}
