/*
 * Retrofit callback that unpacks a merchant-limit response into the application object and then
 * continues with checkCertifyState. A usable response carries info, limit and commission parts.
 * Limit and commission are stored whenever present, and only info decides whether the flow moves
 * on. Failures close the progress dialog and show a toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.MyCommissionBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LimitDataCallback implements Callback {

    final FacesRecognitionActivity activity;

    LimitDataCallback(FacesRecognitionActivity activity) {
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
        this.handleLimitDataResponse(((ResponseMerchantDataLimitBean) result), response);
    }

    public void handleLimitDataResponse(ResponseMerchantDataLimitBean bean, Response response) {
        if (bean != null) {
            // A negative code such as "-1", or a missing data object, is treated as a rejection
            // and shows the server's msg.
            if (Integer.parseInt(bean.getCode()) < 0 || bean.getData() == null) {
                this.activity.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            }
            MerchantDataBean info = bean.getData().getInfo();
            LimitDetailBean limit = bean.getData().getLimit();
            MyCommissionBean commission = bean.getData().getMycommission();
            // Limit and commission are saved before info is checked, so they stay stored even when
            // info is missing and the flow stops.
            if (limit != null) {
                this.activity.myApplication.setLimitDetail(limit);
            }

            if (commission != null) {
                this.activity.myApplication.setMyCommission(commission);
            }

            if (info != null) {
                this.activity.myApplication.setMerchantData(info);
                // The progress dialog is left open here, so checkCertifyState runs with it still
                // shown.
                this.activity.checkCertifyState();
                return;
            }

            this.activity.dismissProgressDialog();
            PosCommonUtils.showToast(this.activity._this, bean.getMsg());
            return;
        }

        this.activity.dismissProgressDialog();
        PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.hin_network_fail));
    }
}
