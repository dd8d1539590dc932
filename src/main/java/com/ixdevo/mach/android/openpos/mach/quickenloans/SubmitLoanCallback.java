/*
 * Handles the reply to a loan submission made from the application page. The shared progress
 * dialog is dismissed first, and only a reply that passes the response check shows the success
 * dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

/**
 * A renewal submitted straight from the application page moves it to status 2, as a return from
 * the confirm screen does.
 */
class SubmitLoanCallback extends ApiCallback {
    final QuickenLoansApplicationActivity activity;

    SubmitLoanCallback(QuickenLoansApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        handleSubmitResult((DataResponseBean) object, response);
    }

    public void handleSubmitResult(DataResponseBean dataResponseBean, Response response) {
        // Uses the shared PosCommonUtils dialog rather than the activity's closeProgressDialog,
        // which ProductTypeCallback uses.
        PosCommonUtils.dismissProgressDialog();
        if (PosCommonUtils.checkResponseWithToast(dataResponseBean, activity._this)) {
            PosCommonUtils.showTitledDialog(activity._this, activity.getString(R.string.submit_loan_success));
            // Runs only after the success dialog has been requested, so the page refreshes behind
            // it.
            activity.setStatusAndRefresh(2);
        }
    }
}
