/*
 * Handles a request that returns an image URL. After the response check passes, a non-empty URL is
 * opened through the activity's authenticated web page method with the finance_protect title. A
 * missing bean or an empty URL shows an error toast instead. The shared progress dialog is
 * dismissed on every path, including a failed check.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ImageBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class FinanceBaseImageCallback extends ApiCallback {

    final FinanceBaseActivity activity;

    FinanceBaseImageCallback(FinanceBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleImageResponse((DataResponseBean<ImageBean>) o, response);
    }

    public void handleImageResponse(DataResponseBean<ImageBean> result, Response response) {
        if (PosCommonUtils.checkResponseWithToast(result, activity.activity)) {

            ImageBean imageBean = result.getData();
            // A null data bean gives a null URL, which TextUtils.isEmpty treats like an empty one,
            // so both cases reach the error toast.
            String imageUrl = imageBean != null ? imageBean.url : null;
            AppLog.logInfo("FinanceBaseActivity", "imageUrl=" + imageUrl);

            if (!TextUtils.isEmpty(imageUrl)) {
                activity.openWebPageAuth(imageUrl, activity.getString(R.string.finance_protect), false);
            } else {
                PosCommonUtils.showToast(activity.activity, activity.activity.getString(R.string.finance_get_response_error));
            }
        }
        PosCommonUtils.dismissProgressDialog();
    }
}
