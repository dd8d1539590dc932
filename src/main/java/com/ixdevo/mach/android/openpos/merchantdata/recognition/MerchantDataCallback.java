/*
 * Retrofit callback for FaceRcgBankCardActivity that casts the reply to
 * ResponseMerchantDataLimitBean. On a non-negative code, it stores the limit, commission and
 * merchant info it contains on the application object. Only when merchant info is present does it
 * refresh the activity's state, reload photos and show bind-card success. A negative code toasts
 * the server message, a null body shows a network-failure dialog, and a transport failure toasts
 * the same text.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.MyCommissionBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantDataCallback  implements Callback {

    final FaceRcgBankCardActivity activity ;

    MerchantDataCallback( FaceRcgBankCardActivity activity ){
        this.activity = activity ;
    }

    @Override
    public void success(Object o, Response response) {
        ResponseMerchantDataLimitBean responseMerchantDataLimitBean = ( ResponseMerchantDataLimitBean )o ;
        handleLimitResponse(responseMerchantDataLimitBean, response);
    }

    public void handleLimitResponse(ResponseMerchantDataLimitBean responseMerchantDataLimitBean, Response response) {
        // The progress dialog is dismissed first on every path. getCode must return a numeric
        // string; a null or non-numeric code makes parseInt throw out of this method.
        PosCommonUtils.dismissProgressDialog();
        if (responseMerchantDataLimitBean != null) {
            int code = Integer.parseInt(responseMerchantDataLimitBean.getCode());
            if(code >= 0) {
                if (responseMerchantDataLimitBean.getData() != null) {
                    MerchantDataBean merchantDataBean = responseMerchantDataLimitBean.getData().getInfo();
                    LimitDetailBean limitDetailBean = responseMerchantDataLimitBean.getData().getLimit();
                    MyCommissionBean myCommissionBean = responseMerchantDataLimitBean.getData().getMycommission();

                    // Each part is stored only when non-null, so a missing part leaves the
                    // application's previous value untouched.
                    if (limitDetailBean != null){
                        activity.myApplication.setLimitDetail(limitDetailBean);
                    }
                    if (myCommissionBean != null ){
                        activity.myApplication.setMyCommission(myCommissionBean );
                    }
                    if (merchantDataBean != null) {
                        activity.myApplication.setMerchantData(merchantDataBean);

                        // The merchant bean is stored first, so anything these three calls read
                        // from myApplication already sees the new data.
                        activity.refreshMerchantState();
                        activity.loadPhotos();

                        activity.showBindCardSuccess();
                    }
                }
                // This debug line is logged for every non-negative code, including when data was
                // applied.
                AppLog.logDebug("LePOS_Privilege", "提交伪成功 + 没有数据返回");

            } else {
                //数据异常，异常提示
                PosCommonUtils.showToast(activity._this, responseMerchantDataLimitBean.getMsg());
            }
        } else {
            PosCommonUtils.showTitledDialog(activity._this, activity.getString(R.string.hin_network_fail));
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A transport error gets a toast rather than the dialog used for a null body.
        PosCommonUtils.dismissProgressDialog();
        PosCommonUtils.showToast(activity._this, activity.getString(R.string.hin_network_fail));
    }
}
