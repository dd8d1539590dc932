/*
 * Handles the reply to the verification-code request from the credit auth screen. The progress
 * dialog is closed on every path, and a null body ends silently. A web-level success shows a
 * code-sent toast and starts the countdown that locks the send view. A web-level error or a
 * transport failure shows its message as a toast.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class SendCodeCallback extends ApiCallback2<CommonRespBean<CommonResultBean>>
{
    final CreditAuthActivity activity;

    SendCodeCallback(CreditAuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response)
    {
        this.activity.closeProgressDialog();
        if (response.body() == null)
        {
            return;
        }
        if (response.body().isWebResponseSuccess())
        {
            PosCommonUtils.showToast(this.activity._this, this.activity.getString(R.string.check_code_sent));
            this.activity.startCountDown();
        } else {
            PosCommonUtils.showToast(this.activity._this, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String message)
    {
        this.activity.closeProgressDialog();
        PosCommonUtils.showToast(this.activity._this, message);
    }
}
