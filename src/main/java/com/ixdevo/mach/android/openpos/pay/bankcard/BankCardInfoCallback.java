/*
 * Turns a card lookup response into navigation from the add-card screen to the card data screen.
 * The response must be succeeded or four-factor bound and must carry a bank name, bank code and
 * card type. It then opens the card data screen with the card number and card info given at
 * construction, passing "3" for a succeeded response and "2" otherwise. A response missing any of
 * the three fields, or in neither state, shows the server's error message as a toast. A transport
 * failure shows a fixed network-error toast.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBankCardInfoBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

/**
 * Handles the card lookup response. A succeeded or four-factor bound response is acted on, and any
 * other response shows the server's error message.
 */
class BankCardInfoCallback extends JsonCallback<ReqBankCardInfoBean.RespBankCardInfoBean> {

    final BCMAddBankCardActivity activity;
    /**
     * The card number and card info are kept from the request so they can be forwarded unchanged
     * to openBankCardData.
     */
    final String cardNumber;
    final String cardInfo;

    BankCardInfoCallback(BCMAddBankCardActivity activity, String cardNumber, String cardInfo) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onSuccess(ReqBankCardInfoBean.RespBankCardInfoBean respBankCardInfoBean) {

        if (respBankCardInfoBean.isSucceed() || respBankCardInfoBean.is4FBindCard()) {
            // TextUtils.isEmpty treats null and "" alike. A missing or blank bank name, bank code
            // or card type therefore stops here with the server's error message.
            if (TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_name()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_code()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_type())) {
                PromptUtil.showPlainToast(activity._this, respBankCardInfoBean.getError_msg());
            } else {
                // A response that is both succeeded and four-factor bound takes this branch, so it
                // opens with "3" rather than "2".
                if (respBankCardInfoBean.isSucceed()) {
                    if (TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_name()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_code()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_type())) {
                        PromptUtil.showPlainToast(activity._this, respBankCardInfoBean.getError_msg());
                        return;
                    }
                    activity.openBankCardData("3", cardNumber, cardInfo, respBankCardInfoBean.getCard_bank_name(),
                            respBankCardInfoBean.getCard_bank_code(), respBankCardInfoBean.getCard_type(),
                            105);
                } else {
                    if (respBankCardInfoBean.is4FBindCard()) {
                        if (TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_name()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_bank_code()) || TextUtils.isEmpty(respBankCardInfoBean.getCard_type())) {
                            PromptUtil.showPlainToast(activity._this, respBankCardInfoBean.getError_msg());
                            return;
                        }
                        activity.openBankCardData("2", cardNumber, cardInfo, respBankCardInfoBean.getCard_bank_name(),
                                respBankCardInfoBean.getCard_bank_code(), respBankCardInfoBean.getCard_type(),
                                105);
                    } else {
                        PromptUtil.showPlainToast(activity._this, respBankCardInfoBean.getError_msg());
                    }
                }
            }
        } else {
            PromptUtil.showPlainToast(activity._this, respBankCardInfoBean.getError_msg());
        }

    }

    @Override
    public void onFailure(int errCode, String errMsg) {

        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
