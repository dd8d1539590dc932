/*
 * Checks the entered recommender id against the server and decides whether the application can
 * proceed. If the id exists, it is stored, trimmed, on the loan info and the activity moves to the
 * next step. Otherwise the field shows an error icon, gains right padding for it and takes focus,
 * and a toast explains. The progress dialog is closed on each normal return.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ExistenceBean;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.client.Response;

class RecommenderCheckCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    RecommenderCheckCallback(QuickenLoansApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // com.ixdevo.mach.android.util.network.ApiCallback
    public void success(Object object, Response response) {
        handleRecommender((DataResponseBean) object, response);
    }

    public void handleRecommender(DataResponseBean<ExistenceBean> dataResponseBean, Response response) {
        super.success(dataResponseBean, response);
        if (PosCommonUtils.checkResponseWithToast(dataResponseBean, activity)) {
            ExistenceBean data = dataResponseBean.getData();
            if (data == null) {
                PosCommonUtils.showToast(activity._this, activity._this.getString(R.string.finance_get_response_error));
                activity.closeProgressDialog();
                return;
            }
            if (data.exist.equalsIgnoreCase(ExistenceBean.EXIST)) {
                // The value is re-read and trimmed from the field when the response arrives, so
                // any edits made while the request was pending are what get saved.
                activity.myApplication.getQuickenLoansInfo().setRecommender(activity.trim(activity.recommendIdEdit));
                activity.goNextStep();
            } else {
                activity.errorHintIcon.setVisibility(View.VISIBLE);
                int dimension = (int) activity.getResources().getDimension(R.dimen.marginRight);
                // The right padding, taken from R.dimen.marginRight, leaves room for
                // errorHintIcon; InputWatcher resets it to zero on the next edit.
                activity.recommendIdEdit.setPadding(0, 0, dimension, 0);
                activity.recommendIdEdit.requestFocus();
                PosCommonUtils.showToast(activity._this, activity.getString(R.string.lepos_quickloan_merchant_exist));
            }
        }
        activity.closeProgressDialog();
    }
}
