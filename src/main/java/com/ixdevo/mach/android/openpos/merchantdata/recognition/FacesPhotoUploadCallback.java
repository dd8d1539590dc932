/*
 * Retrofit callback for a merchant-data response. On success it stores the returned
 * MerchantDataBean and calls queryCertifyStatus. Every other outcome closes the progress dialog,
 * and all but the catch path also show a toast: the network-fail text for a transport failure or
 * null body, and the server's msg otherwise.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FacesPhotoUploadCallback implements Callback {

    final FacesRecognitionActivity activity;

    FacesPhotoUploadCallback(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.dismissProgressDialog();
        PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
    }

    @Override
    public void success(Object result, Response response) {
        this.handleMerchantDataResponse(((ResponseMerchantDataBean) result), response);
    }

    public void handleMerchantDataResponse(ResponseMerchantDataBean bean, Response response) {
        try {
            if (bean == null) {
                this.activity.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
                return;
            } else if (Integer.parseInt(bean.getCode()) < 0) {
                this.activity.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            } else {
                MerchantDataBean data = bean.getData();
                // Only this branch leaves the progress dialog open, so the dialog stays up while
                // queryCertifyStatus runs.
                if (data != null) {
                    this.activity.myApplication.setMerchantData(data);
                    this.activity.queryCertifyStatus();
                    return;
                }

                this.activity.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            }
        } catch (Exception e) {
            this.activity.dismissProgressDialog();
            return;
        }
    }
}
