/*
 * Handles the SMS code check from checkAndSubmit and, when the code is accepted, continues with
 * the submission that matches the activity's current authType.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VerifyCodeCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {

    final MagneticCardAuthActivity activity;

    VerifyCodeCallback(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        activity.closeProgressDialog();
        if (response.body() == null) {
            return;
        }
        // Both the web-level flag and the result flag must be true; if either fails, the server's
        // message is shown.
        if (response.body().isWebResponseSuccess()) {
            if (response.body().isSucceed()) {
                // Stops the countdown before submitting, so its expiry cannot switch the button to
                // resend during submission.
                activity.resetVerifyButton(false);
                // authType is read at this point, so a choice made in a failure dialog decides
                // this path; any value other than 4 or 5 submits nothing.
                if(activity.authType == 4) {
                    activity.submitCardAuth();
                } else if (activity.authType == 5) {
                    activity.submitAudit();
                }
            } else {
                PosCommonUtils.showToast(activity._this, response.body().getMsg());
            }
        } else {
            PosCommonUtils.showToast(activity._this, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String s) {
        activity.closeProgressDialog();
        PosCommonUtils.showToast(activity._this, s);
    }

}
