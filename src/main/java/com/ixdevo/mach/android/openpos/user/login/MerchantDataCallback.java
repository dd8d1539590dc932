/*
 * Retrofit callback for a merchant data and limit request. On success it casts the body to
 * ResponseMerchantDataLimitBean, copies its info, limit and commission parts into the application
 * object, then calls the activity's onLoginReset. A network failure only shows a toast, and a
 * negative business code shows the server message instead.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataAndLimitBean;
import com.ixdevo.mach.android.openpos.bean.ResponseMerchantDataLimitBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MerchantDataCallback implements Callback {
    final BaseLoginActivity activity;

    MerchantDataCallback(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleMerchantData((ResponseMerchantDataLimitBean) o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.showToast(activity, activity.getString(R.string.hin_network_fail));
    }

    public void handleMerchantData(ResponseMerchantDataLimitBean res, Response response) {
        try {
            // The code arrives as a string, and any value of zero or above counts as success. A
            // null or non-numeric code throws into the catch below, so neither onLoginReset nor a
            // toast happens.
            if (Integer.parseInt(res.getCode()) >= 0) {
                MerchantDataAndLimitBean merchantDataAndLimitBean = res.getData();
                if (merchantDataAndLimitBean != null) {
                    if (merchantDataAndLimitBean.getInfo() != null) {
                        activity.myApplication.setMerchantData(merchantDataAndLimitBean.getInfo());
                    }
                    if (merchantDataAndLimitBean.getLimit() != null) {
                        activity.myApplication.setLimitDetail(merchantDataAndLimitBean.getLimit());
                    }
                    if (merchantDataAndLimitBean.getMycommission() != null) {
                        activity.myApplication.setMyCommission(merchantDataAndLimitBean.getMycommission());
                    }
                }
                // Reached even when data is null, so the login flow continues with whatever was
                // stored before.
                activity.onLoginReset();
            } else {
                PosCommonUtils.showToast(activity, res.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
