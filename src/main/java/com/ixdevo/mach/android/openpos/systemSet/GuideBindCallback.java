/*
 * Receives the response to a bind request made from GuideUserConnectPOSActivity. Both outcomes
 * first dismiss the progress dialog. A success passes its body to handleBindResult, and a failure
 * shows its message as a toast.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class GuideBindCallback extends ApiCallback2<BaseBean>
{
    GuideBindCallback(GuideUserConnectPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response)
    {
        PosCommonUtils.dismissProgressDialog();
        // A success without a body stops after the dialog is dismissed, so handleBindResult never
        // receives null.
        if (response.body() == null)
        {
            return;
        }
        activity.handleBindResult(response.body());
    }

    @Override
    public void onFailure(String s)
    {
        PosCommonUtils.dismissProgressDialog();
        PosCommonUtils.showToast(activity, s);
    }

    final GuideUserConnectPOSActivity activity;
}
