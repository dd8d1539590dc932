/*
 * Handles the server reply for the loan record list and pushes it into FinanceLoanRecordActivity's
 * adapter. Success validates the response, stores has_next in the activity's loading flag and
 * either replaces or appends the records depending on FinanceBaseListActivity.defaultPage; failure
 * shows an error toast. Both paths end in stopRefresh, so the refresh indicator is dismissed
 * whatever the outcome.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanRecordBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanRecordResponse;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loan Record List callback
 *
 */
class FinanceLoanRecordCallback implements Callback<DataResponseBean<FinanceLoanRecordResponse>> {

    final FinanceLoanRecordActivity activity;

    FinanceLoanRecordCallback(FinanceLoanRecordActivity activity) {
        this.activity = activity;
    }

    public void success(DataResponseBean<FinanceLoanRecordResponse> dataResponseBean, Response response) {
        handleLoanRecords(dataResponseBean, response);
    }

    public void failure(RetrofitError retrofitError) {
        PosCommonUtils.showToast(activity.activity, activity.getString(R.string.finance_get_response_error));
        // A next page that failed is asked for again on the next pull-up.
        if (FinanceBaseListActivity.defaultPage == 3) {
            activity.currentPage--;
        }
        activity.stopRefresh();
    }

    public void handleLoanRecords(DataResponseBean<FinanceLoanRecordResponse> dataResponse, Response response) {
        // handle response
        if(PosCommonUtils.checkResponseWithToast(dataResponse, activity.activity)) {
            FinanceLoanRecordResponse data = dataResponse.getData();
            if (data != null) {
                List<FinanceLoanRecordBean> payList = data.list;
                AppLog.logInfo(activity.logTag, "loans_size=" + payList.size());
                // loading is set from has_next as read by isTrueFlag.
                activity.loading = activity.isTrueFlag(data.has_next);
                AppLog.logInfo("has_next_loan", activity.loading + "");
                // With defaultPage 3 a non-empty page is added after the current rows and an empty
                // one changes nothing; any other value replaces the whole list with this page.
                if (FinanceBaseListActivity.defaultPage != 3) {
                    activity.adapter.setRecords(payList);
                } else if(!PosCommonUtils.isListEmpty(payList)) {
                    activity.adapter.appendRecords(payList);
                }
            }
        }
        activity.stopRefresh();
    }

}
