/*
 * Handles the loan-list response for FinancePageActivity. The static
 * FinanceBaseListActivity.defaultPage picks the mode. When it is 3, the returned loans are
 * appended to the adapter. Otherwise they replace the list, together with the newbie loan when the
 * response has one. The activity's loading flag records whether more pages remain, and every path
 * ends in stopRefresh.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoansResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class FinanceLoansCallback extends ApiCallback
{
    final FinancePageActivity activity;

    FinanceLoansCallback(FinancePageActivity fragment, Context context)
    {
        super(context);
        this.activity = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        // Unchecked cast: the request must yield a DataResponseBean of FinanceLoansResponseBean.
        onLoansLoaded((DataResponseBean<FinanceLoansResponseBean>) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.showToast(activity.activity2, activity.getString(R.string.finance_get_response_error));
        // A next page that failed is asked for again on the next pull-up.
        if (FinanceBaseListActivity.defaultPage == 3) {
            activity.currentPage--;
        }
        activity.stopRefresh();
    }

    public void onLoansLoaded(DataResponseBean<FinanceLoansResponseBean> bean, Response response) {
        if (PosCommonUtils.checkResponseWithToast(bean, activity.activity2)) {
            FinanceLoansResponseBean loansBean = bean.getData();
            if (loansBean != null) {
                // loading (more pages remain) is taken from the response before the adapter changes.
                activity.loading = activity.isTrueFlag(loansBean.has_next);
                AppLog.logInfo("has_next_page", activity.loading + "");
                if (loansBean.newbie_loan != null) {
                    // In replacing mode the loan list and the newbie loan are set together, so the
                    // header row and the list rows change in one notifyDataSetChanged.
                    if(FinanceBaseListActivity.defaultPage != 3)
                    {
                        AppLog.logInfo("FinancePageActivity", "list_size=" + loansBean.loan_list.size() + "bean" + loansBean.newbie_loan.toString());
                        activity.adapter.setLoansWithNewbie(loansBean.loan_list, loansBean.newbie_loan);
                    }else
                    {
                        // Append mode skips null or empty lists, because appendLoans calls addAll
                        // on whatever it is given.
                        if(!PosCommonUtils.isListEmpty(loansBean.loan_list))
                            activity.adapter.appendLoans(loansBean.loan_list);
                    }
                } else {
                    // Without a newbie loan only the list is replaced; the adapter keeps any
                    // newbie loan it held from an earlier response.
                    if(FinanceBaseListActivity.defaultPage != 3) {
                        // loan_list must be non-null in replacing mode, because its size is read
                        // here before the adapter receives it.
                        AppLog.logInfo("FinancePageActivity", "list_size=" + loansBean.loan_list.size());
                        activity.adapter.setLoans(loansBean.loan_list);
                    } else {
                        if(!PosCommonUtils.isListEmpty(loansBean.loan_list))
                            activity.adapter.appendLoans(loansBean.loan_list);
                    }

                    AppLog.logInfo("FinancePageActivity", "list_size=" + loansBean.loan_list.size());

                }
            }
        }
        activity.stopRefresh();
    }
}
