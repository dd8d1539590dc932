/*
 * Saves the recommend count returned by the server and redraws the app-center grid. When the
 * response passes checkResponseWithToast and carries data, its num is stored in settingsForNormal
 * under a key built by the activity, then the adapter is notified. The activity's progress dialog
 * is closed on every success callback, whether or not the data was used.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.NumberBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class RecommendNumberCallback extends ApiCallback<DataResponseBean<NumberBean>>{
    final ApplicationCenterActivity activity;

    RecommendNumberCallback(ApplicationCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(DataResponseBean<NumberBean> data, Response response) {
        handleNumberResponse(data, response);
    }

    public void handleNumberResponse(DataResponseBean<NumberBean> dataResponseBean, Response response){
        if(PosCommonUtils.checkResponseWithToast(dataResponseBean, activity) == true){
            NumberBean numberBean = dataResponseBean.getData();
            if(numberBean != null){
                int quickLoanNumber = numberBean.num;
                AppLog.logInfo(activity.logTag, "quick_loan_number" + quickLoanNumber);
                // The key comes from activity.buildKey, so code reading this count must build it
                // with the same call rather than use the bare string.
                String key = activity.buildKey("app_center_recommend");
                activity.settingsForNormal.edit().putInt(key, quickLoanNumber).commit();
                if (activity.appAdapter != null) {
                    activity.appAdapter.notifyDataSetChanged();
                }
            }
        }
        // Placed outside the check, so the dialog also closes when the response is rejected or its
        // data is null.
        activity.closeProgressDialog();
    }
}
