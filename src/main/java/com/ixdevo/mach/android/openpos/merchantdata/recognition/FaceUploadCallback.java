/*
 * Retrofit callback for the face photo upload that moves the flow on to ID-card scanning. A
 * network failure and every response outcome first close the progress dialog. The callback then
 * either shows a toast or, when the server returns merchant data, stores that data in the
 * application and calls startIdCardScan.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FaceUploadCallback implements Callback {

    final FacesRecognitionActivity activity;

    FaceUploadCallback(FacesRecognitionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        AppLog.logDebug("LePOS_Privilege", "failure 提交人脸照片失败");
        this.activity.dismissProgressDialog();
        PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
    }

    @Override
    public void success(Object result, Response response) {
        this.handleFaceUploadResponse(((ResponseMerchantDataBean) result), response);
    }

    /**
     * The code string decides the path: "-1" shows the server's msg, "0" with data goes on to
     * scanning, and "0" without data shows msg.
     */
    public void handleFaceUploadResponse(ResponseMerchantDataBean bean, Response response) {
        this.activity.dismissProgressDialog();
        try {
            AppLog.logDebug("LePOS_Privilege", "success 提交人脸照片成功");
            if (bean == null) {
                PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
                return;
            } else if (Integer.parseInt(bean.getCode()) < 0) {
                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            } else {
                MerchantDataBean data = bean.getData();
                if (data != null) {
                    this.activity.myApplication.setMerchantData(data);
                    this.activity.startIdCardScan();
                    return;
                }

                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            }
        } catch (Exception e) {
            PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
        }
    }
}
