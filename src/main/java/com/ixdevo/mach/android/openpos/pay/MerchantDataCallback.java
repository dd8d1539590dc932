/*
 * Copies the merchant profile, limit details and commission from a merchant-data reply into the
 * application object, each only when present. A negative result code shows the server message
 * instead, and a failed request is ignored.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.MerchantDataAndLimitBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantDataCallback implements Callback {
    final PayBaseActivity activity;

    MerchantDataCallback(PayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // A body of any other type throws ClassCastException here, outside the try in
        // handleMerchantData.
        handleMerchantData((ResponseMerchantDataLimitBean) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
    }

    public void handleMerchantData(ResponseMerchantDataLimitBean result, Response response) {
        try {
            // A null or non-numeric code throws while parsing. The catch below swallows that and
            // every other exception, so nothing further is stored.
            if (Integer.parseInt(result.getCode()) < 0) {
                PosCommonUtils.showToast(this.activity._this, result.getMsg());
                return;
            }
            MerchantDataAndLimitBean merchantData = result.getData();
            if (merchantData == null) {
                return;
            }
            if (merchantData.getInfo() != null) {
                this.activity.myApplication.setMerchantData(merchantData.getInfo());
            }
            if (merchantData.getLimit() != null) {
                this.activity.myApplication.setLimitDetail(merchantData.getLimit());
            }
            if (merchantData.getMycommission() != null) {
                this.activity.myApplication.setMyCommission(merchantData.getMycommission());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
