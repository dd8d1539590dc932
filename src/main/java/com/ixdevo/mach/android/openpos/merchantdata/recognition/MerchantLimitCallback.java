/*
 * Handles the reply to a merchant limit query through Retrofit. On a transport failure or a null
 * body it closes the progress dialog and shows the network-fail text. Otherwise it stores whatever
 * limit detail and commission the response holds in the application. When merchant info is also
 * present, it stores that too and hands control to checkCertifyState.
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

class MerchantLimitCallback implements Callback {

    final FacesRecognitionActivity activity;

    MerchantLimitCallback(FacesRecognitionActivity activity) {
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
        this.handleLimitResponse(((ResponseMerchantDataLimitBean) result), response);
    }

    public void handleLimitResponse(ResponseMerchantDataLimitBean bean, Response response) {
        if (bean != null) {
            // The rejection test parses the code string; for example, code "-3" or a null data
            // object ends here with the server's own message.
            if (Integer.parseInt(bean.getCode()) < 0 || bean.getData() == null) {
                this.activity.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, bean.getMsg());
                return;
            }
            MerchantDataBean info = bean.getData().getInfo();
            LimitDetailBean limit = bean.getData().getLimit();
            MyCommissionBean commission = bean.getData().getMycommission();
            // These two setters do not depend on info, so a reply with a limit but no info still
            // updates the stored limit before the toast.
            if (limit != null) {
                this.activity.myApplication.setLimitDetail(limit);
            }

            if (commission != null) {
                this.activity.myApplication.setMyCommission(commission);
            }

            if (info != null) {
                this.activity.myApplication.setMerchantData(info);
                // Returns without closing the dialog, so checkCertifyState continues while the
                // dialog is still shown.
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
