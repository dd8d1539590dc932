/*
 * Handles each reply of the quick pay order status poll. An unsuccessful reply goes to card
 * editing, a limit hint dialog or the activity's error handler. A successful UnionPay quick reply
 * may first hand off to the UnionPay SDK, a web URL or an HTML page. Otherwise the state field
 * chooses between the verification code screen, success, failure or another poll started through
 * the activity's pollTimer.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import com.unionpay.UPPayAssistEx;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class QuickPayPollCallback extends JsonCallback<RespQpayOrderStatusBean> {
    final QuickPayActivity activity;
    /**
     * Phone number passed on to the verification code screen, alongside the selected card's own
     * phone number.
     */
    final String phone;

    QuickPayPollCallback(QuickPayActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(RespQpayOrderStatusBean resp) {
        if (!resp.isSucceed()) {
            if (resp.isNeedUpgrade4to6()) {
                this.activity.editBankCardInfo(this.activity.selectedBankCard);
            } else if (resp.isUPQPMiniLimitErr()) {
                String string = this.activity.getString(R.string.unionpay_quick_min_limit_hint);
                // The hint resource is a format string, filled here with the text "5000".
                PromptUtil.showSingleButtonDialog(this.activity.context, "温馨提示", String.format(string, Integer.toString(5000)), "知道了", null);
            } else {
                this.activity.onQpayPayError(resp);
            }
        } else {
            if (resp.isUnionPayQuick()) {
                // A recognized jump type ends handling here; an unknown one falls through to the
                // state checks below.
                switch (resp.getPage_jump_type()) {
                    case "QCupSdk":
                        UPPayAssistEx.startPay(this.activity.context, null, null, resp.getPage_jump_data(), "00");
                        return;
                    case "Url":
                        EntranceGuard.getInstance().openWebUrl(this.activity.context, resp.getPage_jump_data());
                        return;
                    case "Html":
                        EntranceGuard.getInstance().openHtmlPage(this.activity.context, "中国银联", resp.getPage_jump_data());
                        return;
                    default:
                        break;
                }
            }
            // Any other state keeps polling
            switch (resp.getState()) {
                case "2":
                    this.activity.openVerifyCodeActivity(resp.getTransaction_id(), this.phone, this.activity.selectedBankCard.getPhone_no());
                    break;
                case "3":
                    this.activity.onQpayPaySuccess(resp);
                    break;
                case "4":
                    this.activity.onQpayPayFailure(resp);
                    break;
                default:
                    this.activity.pollTimer.startWithAmount(this.activity.payType.getValue(), this.activity.getString(R.string.qpay_poll_state_hint1));
                    break;
            }
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // A network failure only shows a toast and starts no new poll.
        PromptUtil.showPlainToast(this.activity.context, "网络异常");
    }
}
