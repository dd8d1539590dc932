/*
 * Handles the bound-card query that comes before opening quick pay for credit charge-account
 * payment. A successful reply refreshes the application's cached card list. If the cache then
 * holds any normal card, the quick-pay type is saved and quick pay opens; otherwise a dialog
 * offers to go bind a card. Null or rejected replies and network errors end silently.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Context;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

/**
 * 已绑定卡查询接口回调
 */
final class BoundCardCallback extends JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> {
    /**
     * Used to open quick pay or the dialog, and read by BindCardDialogListener to launch card
     * management.
     */
    final Context context;

    BoundCardCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean respBean) {
        if (respBean == null || !respBean.isSucceed()) {
            return;
        }

        // Without a query result the previous cache is kept, and the check below runs against it.
        if (respBean.getQuery_result() != null) {
            MyApplication.getInstance().setBoundQpayCards(
                    respBean.getQuery_result().getCard_list());
        }

        if (BankCardUtil.hasItems(BankCardUtil.filterNormalCards(MyApplication.getInstance().getBoundQpayCards()))) {
            // 有绑定卡，打开快捷支付
            PayConfigManager.getInstance().getPreferences()
                    .edit()
                    .putInt("KEY_QUICKPAY_TYPE", PaySubType.CREDIT_CHG_ACC_PAY.getKey())
                    .commit();
            // The stored KEY_QUICKPAY_TYPE and the type passed here are both CREDIT_CHG_ACC_PAY,
            // so they agree.
            QuickPayNavigator.openQuickPay(context, PaySubType.CREDIT_CHG_ACC_PAY);
        } else {
            // 无绑定卡，提醒绑卡
            PromptUtil.showDoubleButtonDialog(
                    context, "温馨提示",
                    "未绑定任何银行卡，请绑定银行卡后使用快捷支付。",
                    "取消", "去绑定卡", new BindCardDialogListener(this));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
