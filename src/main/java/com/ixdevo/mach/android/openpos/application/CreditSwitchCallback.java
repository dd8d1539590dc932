/*
 * Adds optional tiles to the app-center grid from the function-switch response. After the response
 * passes checkResponseWithToast, each enabled switch inserts one AppItemBean: the substitute-repay
 * tile at a fixed index, then the credit-query and loan tiles just after the header rows. Nothing
 * is added when the check fails or the data is null, and each tile is skipped while the activity's
 * adapter is still null.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppItemBean;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FunctionSwitchBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class CreditSwitchCallback extends ApiCallback<DataResponseBean<FunctionSwitchBean>>{
    final ApplicationCenterActivity activity;

    CreditSwitchCallback(ApplicationCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(DataResponseBean<FunctionSwitchBean> data, Response response) {
        handleSwitchResponse(data, response);
    }

    public void handleSwitchResponse(DataResponseBean<FunctionSwitchBean> dataResponseBean, Response response){
        // A false result ends handling with no tiles added.
        if(PosCommonUtils.checkResponseWithToast(dataResponseBean, activity) == false){
            return;
        }

        FunctionSwitchBean functionSwitchBean = dataResponseBean.getData();
        if (functionSwitchBean != null) {
            if (functionSwitchBean.daiHuanShow() && activity.appAdapter != null) {
                AppItemBean appItemBean = new AppItemBean(activity.getString(R.string.daihuan_credit_card), R.drawable.icon_daihuan_credit, 0);
                // Index 1 is fixed here and does not depend on countHeaders, unlike the two
                // inserts below.
                activity.appAdapter.insertItem(appItemBean, 1);
            }
            if (functionSwitchBean.isCreditShow() && activity.appAdapter != null) {
                AppItemBean appItemBean = new AppItemBean(activity.getString(R.string.credit_query), R.drawable.icon_credit_report, 0);
                int position;
                // countHeaders() is read at insert time; with one header the index is 2, and the
                // loan tile below uses the same formula.
                position = activity.appAdapter.countHeaders() + 1;
                activity.appAdapter.insertItem(appItemBean, position);
            }
            if (functionSwitchBean.easy_loan_show() && activity.appAdapter != null) {
                AppItemBean appItemBean = new AppItemBean(activity.getString(R.string.lepos_appitem_loan), R.drawable.icon_leyidai, 0);
                int position;
                position = activity.appAdapter.countHeaders() + 1;
                activity.appAdapter.insertItem(appItemBean, position);
            }
        }
    }
}
