/*
 * Receives the reply to a loan submission from the confirm screen. success passes the response to
 * handleSubmitResult, which closes the activity's progress dialog. When PosCommonUtils accepts the
 * response, it shows a success dialog whose SubmitFinishHandler is given this callback.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class ConfirmSubmitLoanCallback extends ApiCallback {
    final QuickenLoansApplicationConfirmActivity activity;

    /**
     * The context goes to ApiCallback, and the activity is kept for the dialog calls and for
     * SubmitFinishHandler.
     */
    ConfirmSubmitLoanCallback(QuickenLoansApplicationConfirmActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        handleSubmitResult((DataResponseBean) object, response);
    }

    /**
     * The dialog is closed before the check, so failed responses also clear it.
     */
    public void handleSubmitResult(DataResponseBean dataResponseBean, Response response) {
        activity.closeProgressDialog();
        if (com.ixdevo.mach.android.util.PosCommonUtils.checkResponseWithToast(dataResponseBean, activity._this)) {
            // The screen finishes only after this dialog reports back.
            com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialogWithHandler(
                    activity._this,
                    activity.getString(R.string.submit_loan_success),
                    new SubmitFinishHandler(this)
                    );
        }
    }
}
