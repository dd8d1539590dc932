/*
 * Retrofit callback for the td-code switch request. Both outcomes first dismiss the shared
 * progress dialog. A successful body shows the WeChat QR code for the stored sub-type, index and
 * td code, and an unsuccessful one toasts the server's error message. A transport failure does
 * nothing beyond dismissing the dialog.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import com.ixdevo.mach.android.openpos.bean.pay.SwitchTdCodeT0Bean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SwitchTdCodeCallback implements Callback {

    final ScanPayHomeActivity activity;
    final PaySubType payType;
    final int index;
    final String tdCode;

    SwitchTdCodeCallback(ScanPayHomeActivity activity, PaySubType payType, int index, String tdCode) {
        this.activity = activity;
        this.payType = payType;
        this.index = index;
        this.tdCode = tdCode;
    }

    @Override
    public void success(Object o, Response response) {
        // The raw body is cast to SwitchTdCodeT0Bean, so a body of any other type throws a
        // ClassCastException here.
        handleSwitchResult((SwitchTdCodeT0Bean) o, response);
    }

    public void handleSwitchResult(SwitchTdCodeT0Bean bean, Response response) {
        PosCommonUtils.dismissProgressDialog();

        if (bean.isSucceed()) {
            activity.showWechatQrCode(payType, index, tdCode);
        } else {
            PromptUtil.showPlainToast(activity._this, bean.getError_msg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        PosCommonUtils.dismissProgressDialog();
    }

}
