/*
 * Handles the reply to the WeChat pay code request from AmountInputActivity. On success it stores
 * the result in the application, opens the scan pay home screen and closes the amount screen. A
 * rejected reply shows its error message in an OK dialog, and a network failure shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.pay.scanpay.ScanPayHomeActivity;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class WechatTdCodeCallback extends JsonCallback<GetWechatPayTdCodeResultBean> {
        final AmountInputActivity activity;

        WechatTdCodeCallback(AmountInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GetWechatPayTdCodeResultBean respBean) {
            if (respBean.isSucceed()) {
                activity.myApplication.setWechatPayTdCode(respBean);
                activity.startActivity(ScanPayHomeActivity.class);
                activity.finish();
            } else {
                // An empty or null message is replaced by the default error string, so the dialog
                // body is never blank.
                if (TextUtils.isEmpty(respBean.getError_msg())) {
                    respBean.setError_msg(activity.getString(R.string.default_error_msg));
                }
                PromptUtil.showOkDialog(activity._this, "提示", respBean.getError_msg(),
                        new WechatErrorDialogListener(this));
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            PromptUtil.showPlainToast(activity._this, "网络异常");
        }
    }
