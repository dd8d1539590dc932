/*
 * Handles the reply to the send-code request. It first dismisses the progress dialog on every
 * path. On code "0" in any letter case, it enables the next button, shows the code-sent success
 * status and starts the resend countdown. Other codes show the server message, and a null body or
 * a failure shows the network failure text.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CommonRespBean;
import com.ixdevo.mach.android.openpos.bean.CommonResultBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class SendCodeResultCallback extends ApiCallback2<CommonRespBean<CommonResultBean>> {
    /**
     * The activity is reached only through this parent's activity field.
     */
    final SendCodeCallback parent;

    SendCodeResultCallback(SendCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<CommonRespBean<CommonResultBean>> response) {
        PosCommonUtils.dismissProgressDialog();
        if (response.body() == null) {
            parent.activity.showStatus(true, false, parent.activity.getString(R.string.hin_network_fail));
            return;
        }
        if (response.body().getCode().equalsIgnoreCase("0")) {
            parent.activity.setNextButtonEnabled(true);
            parent.activity.showStatus(true, true, parent.activity.getString(R.string.check_code_sent));
            parent.activity.startCountDown();
        } else {
            parent.activity.showStatus(true, false, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(String message) {
        PosCommonUtils.dismissProgressDialog();
        parent.activity.showStatus(true, false,parent.activity.getString(R.string.hin_network_fail));
    }
}
