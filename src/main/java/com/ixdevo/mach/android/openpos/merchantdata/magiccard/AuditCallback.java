/*
 * Handles the server's reply to a manual-review submission made by submitAudit. A successful
 * result opens a one-button dialog, and its listener, AuditDialogListener, moves on to the income
 * input screen. An unsuccessful result shows the server's error message, and a transport failure
 * shows its text.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespDoCardAuthBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class AuditCallback extends ApiCallback2<RespDoCardAuthBean> {

    final MagneticCardAuthActivity activity;

    AuditCallback(MagneticCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<RespDoCardAuthBean> response) {
        // An empty body ends handling without any prompt.
        if (response.body() == null) {
            return;
        }
        if(response.body().isSucceed()){
            PromptUtil.showSingleButtonDialog(activity._this, "提交成功", "预计1-2个工作日完成审核", "好的", new AuditDialogListener(this));
        } else {
            PromptUtil.showPlainToast(activity._this, response.body().getError_msg());
        }
    }

    @Override
    public void onFailure(String s) {
        PromptUtil.showPlainToast(activity._this, s);
    }
}
