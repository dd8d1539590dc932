/*
 * Retrofit callback for a merchant-data request made from a MerchBaseActivity. On success it
 * closes the progress dialog, and if the reply code parses to zero or more it stores any returned
 * merchant data in the application, sets RESULT_OK and finishes the activity. The server message
 * is then toasted for any parsed code. A network failure shows the generic network-failure toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantDataCallback implements Callback {

    final MerchBaseActivity activity;

    MerchantDataCallback(MerchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleMerchantDataResult((ResponseMerchantDataBean) o, response);
    }

    public void handleMerchantDataResult(ResponseMerchantDataBean responseMerchantDataBean, Response response) {
        try {
            PosCommonUtils.dismissProgressDialog();

            // A null or non-numeric code throws here and is only printed by the catch, so neither
            // the finish nor the toast happens.
            if (Integer.parseInt(responseMerchantDataBean.getCode()) >= 0) {
                MerchantDataBean merchantDataBean = responseMerchantDataBean.getData();

                if (merchantDataBean != null) {
                    activity.myApplication.setMerchantData(merchantDataBean);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            PosCommonUtils.showToast(activity._this, responseMerchantDataBean.getMsg());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
        PosCommonUtils.showToast(activity._this, activity.getString(R.string.hin_network_fail));
    }

}
