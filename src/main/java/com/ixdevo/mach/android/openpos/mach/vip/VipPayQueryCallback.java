/*
 * Handles the lookup of the merchant's bound quick-pay bank cards before a VIP combo is bought. On
 * success it refreshes the app-wide card list. If any normal card remains after filtering, it
 * records the VIP purchase as the quick-pay type and opens quick pay with the chosen combo.
 * Otherwise it offers a dialog that leads to card binding through GoBindCardListener, which reads
 * this callback's context and activity fields.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Context;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.PayConfigManager;
import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class VipPayQueryCallback extends JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> {
    final VipPayTypeActivity activity;
    final Context context;
    final VipComboResp.ComboBean combo;

    VipPayQueryCallback(final VipPayTypeActivity vipPayTypeActivity, final Context context, final VipComboResp.ComboBean comboBean) {
        this.activity = vipPayTypeActivity;
        this.context = context;
        this.combo = comboBean;
    }

    @Override
    public void onSuccess(final ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean respBoundQpayBankCardBean) {
        this.activity.closeProgressDialog();
        // A null body is reported with the generic response-error string, since there is no server
        // message to show.
        if (respBoundQpayBankCardBean == null) {
            PosCommonUtils.showToast(this.context, this.activity.getString(R.string.finance_get_response_error));
            return;
        }
        if (respBoundQpayBankCardBean.isSucceed()) {
            // Without a query result the previously cached card list is kept, and that cached list
            // is what the check below inspects.
            if (respBoundQpayBankCardBean.getQuery_result() != null) {
                MyApplication.getInstance().setBoundQpayCards(respBoundQpayBankCardBean.getQuery_result().getCard_list());
            }
            if (BankCardUtil.hasItems(BankCardUtil.filterNormalCards(MyApplication.getInstance().getBoundQpayCards()))) {
                // commit writes synchronously, so the stored quick-pay type is already saved when
                // the quick-pay screen opens.
                PayConfigManager.getInstance().getPreferences().edit().putInt("KEY_QUICKPAY_TYPE", PaySubType.BUY_VIP_PAY.getKey()).commit();
                QuickPayNavigator.openQuickPayWithData(this.context, PaySubType.BUY_VIP_PAY, this.combo);
                return;
            }
            // The left button is a plain cancel; only the right button, through
            // GoBindCardListener, navigates to card management.
            PromptUtil.showDoubleButtonDialog(this.context, this.activity.getString(R.string.warm_tip), this.activity.getString(R.string.quick_pay_not), this.activity.getString(R.string.cancel_text), this.activity.getString(R.string.go_bind_card), new GoBindCardListener(this));
        } else {
            PosCommonUtils.showToast(this.context, respBoundQpayBankCardBean.getError_msg());
        }
    }

    @Override
    public void onFailure(final int statusCode, final String responseString) {
        // Transport failures close the progress dialog and toast the raw response string.
        this.activity.closeProgressDialog();
        PosCommonUtils.showToast(this.context, responseString);
    }
}
