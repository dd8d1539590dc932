/*
 * Handles the bound-card query started by showLoadingAndLoadCards and opens the flow for the
 * requested quick-pay type. Null replies, rejected replies and network failures each show a toast.
 * A successful reply refreshes the cached card list. Quick and large quick payment then go through
 * the bound-card check, while credit charge-account payment opens QuickPayActivity directly.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Context;
import android.content.Intent;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

final class QuickPayTypeCallback extends JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> {
    final Context context;

    /**
     * Selects the branch after loading; a type other than those checked below only refreshes the
     * cache.
     */
    final PaySubType type;

    QuickPayTypeCallback(Context context, PaySubType type) {
        super();
        this.context = context;
        this.type = type;
    }

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean respBean) {
        if (respBean == null) {
            PromptUtil.showPlainToast(this.context, "网络异常");
            return;
        } else if (!respBean.isSucceed()){
            PromptUtil.showPlainToast(this.context, respBean.getError_msg());
            return;
        }

        if (respBean.getQuery_result() != null) {
            MyApplication.getInstance().setBoundQpayCards(
                    respBean.getQuery_result().getCard_list());
        }
        if (this.type == PaySubType.QUICK_PAYMENT || this.type == PaySubType.LARGE_QUICK_PAYMENT) {
            QuickPayNavigator.openQuickPayIfBound(context);
        } else if (type == PaySubType.CREDIT_CHG_ACC_PAY){
            // Started with plain startActivity, so no request code, flags or transition are
            // applied, unlike in startActivityWithRequest.
            this.context.startActivity(new Intent(this.context, QuickPayActivity.class));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        PromptUtil.showPlainToast(this.context, "网络异常");
    }
}
