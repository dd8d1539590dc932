/*
 * Handles the reply to a credit-info request for the application page. PosCommonUtils must accept
 * the response and the response must carry data. The loaded bean then takes type and status from
 * the bean stored in myApplication, and also takes the apply id when it has none of its own. It
 * replaces the stored bean, and updateUiByStatus redraws the page.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

/**
 * The applicant's saved credit info replaces the loan info, keeping the loan type, status and
 * apply id of this session, and the page shows it.
 */
class ApplyResultCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    ApplyResultCallback(QuickenLoansApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        showCreditInfo((DataResponseBean<QuickenLoansInfoBean>) object, response);
    }

    public void showCreditInfo(DataResponseBean<QuickenLoansInfoBean> dataResponseBean, Response response) {
        if (PosCommonUtils.checkResponseWithToast(dataResponseBean, activity) && dataResponseBean.getData() != null) {
            QuickenLoansInfoBean current = activity.myApplication.getQuickenLoansInfo();
            QuickenLoansInfoBean loaded = dataResponseBean.getData();
            // Type and status always come from the stored bean, overwriting whatever the server
            // sent.
            loaded.setType(current.getType());
            loaded.setStatus(current.getStatus());
            // A null or empty apply id from the server keeps the stored one.
            if (TextUtils.isEmpty(loaded.getApplyId())) {
                loaded.setApplyId(current.getApplyId());
            }
            activity.myApplication.setQuickenLoansInfo(loaded);
            activity.updateUiByStatus();
        }
    }
}
