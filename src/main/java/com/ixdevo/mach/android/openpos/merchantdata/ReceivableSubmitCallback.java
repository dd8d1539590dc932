/*
 * Waits for a reply of type BankPhoneCheckCodeBean before submitting merchant data. When the reply
 * reports success, the data kept from the constructor goes to submitMerchantData; otherwise the
 * server message is toasted. A network failure toasts a fixed network-error text. The progress
 * dialog is closed through closeProgressDialog before any outcome.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.bean.BankPhoneCheckCodeBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReceivableSubmitCallback implements Callback {

    final MerchReceivableAccountActivity activity;

    /**
     * Held until the reply arrives; it is submitted only on success and dropped otherwise.
     */
    final MerchantDataBean merchantData;

    ReceivableSubmitCallback(MerchReceivableAccountActivity activity, MerchantDataBean merchantData) {
        this.activity = activity;
        this.merchantData = merchantData;
    }

    @Override
    public void success(Object o, Response response) {
        handleSubmitResult((BankPhoneCheckCodeBean) o, response);
    }

    public void handleSubmitResult(BankPhoneCheckCodeBean bankPhoneCheckCodeBean, Response response) {
        activity.closeProgressDialog();
        if (bankPhoneCheckCodeBean.isSucceed()) {
            //提交到服务器
            activity.submitMerchantData(merchantData);
        } else {
            PromptUtil.showPlainToast(activity._this, bankPhoneCheckCodeBean.getMsg());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.closeProgressDialog();
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
