/*
 * Handles the response to the banner request for FinancePageActivity. A checked response stores
 * the bean on the activity, and its adverts list goes to the page adapter, which builds the banner
 * pager from it. A failure shows an error toast instead. Both paths end in stopRefresh, so the
 * refresh state is cleared whatever the outcome.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommercialBean;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

class CommercialCallback extends ApiCallback {
    final FinancePageActivity activity;

    CommercialCallback(FinancePageActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // Unchecked cast: the request this callback is given to must return a DataResponseBean of
        // CommercialBean.
        onCommercialLoaded((DataResponseBean<CommercialBean>) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.showToast(activity.activity2, activity.getString(R.string.finance_get_response_error));
        activity.stopRefresh();
    }

    public void onCommercialLoaded(DataResponseBean<CommercialBean> bean, Response response) {
        if (PosCommonUtils.checkResponseWithToast(bean, activity.activity2)) {
            activity.commercialBean = bean.getData();
            if (activity.commercialBean != null) {
                // If the response has no adverts, commercialInfos keeps its earlier list and the
                // adapter is not updated. The old banners then stay, and the log counts them.
                if (activity.commercialBean.adverts != null) {
                    activity.commercialInfos = activity.commercialBean.adverts;
                }
                AppLog.logInfo("FinancePageActivity", "commercial_list=" + (activity.commercialInfos == null ? 0 : activity.commercialInfos.size()));
                if (activity.commercialBean.adverts != null) {
                    activity.adapter.setCommercials(activity.commercialInfos);
                }
            }
        }
        activity.stopRefresh();
    }
}
