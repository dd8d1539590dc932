/*
 * Handles the order-id reply before a card payment from PayBaseActivity. On success it stores the
 * pay order id, sets the usage type to income and raises the one-shot PayConfigManager flag. It
 * then opens the card read screen if the POS device is connected and its reader is ready, or the
 * connection guide for result if not. A rejected reply or a network failure dismisses the progress
 * dialog and shows a toast.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Intent;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class PayOrderIdCallback extends JsonCallback<GetOrderIdBean> {
    final PayBaseActivity activity;

    /**
     * showLoading goes to JsonCallback's constructor unchanged.
     */
    PayOrderIdCallback(PayBaseActivity activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetOrderIdBean respBean) {
        if (respBean.isSucceed()) {
            activity.myApplication.getTransactionData().setMerchantOrderNo(respBean.getPay_order_id());
            // The card payment reads the order id.
            activity.myApplication.getTransactionData().setOrderId(respBean.getPay_order_id());
            MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
            // Raised here; a later takeFlag call reads it and clears it.
            PayConfigManager.getInstance().setFlag(true);
            // Both checks must pass: a connected device whose reader isn't ready still goes to the
            // guide screen.
            if(PosManager.getInstance().isCurrentDeviceConnected() && MyApplication.getInstance().getCardReader().isReady()){
                activity.startActivity(ReadCardAndPasswordActivity.class);
            }else {
                Intent intent = new Intent();
                intent.setClass(activity._this, GuideUserConnectPOSActivity.class);
                // The guide screen's result comes back to PayBaseActivity under request code 103.
                activity.startActivityForResult(intent, 103);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            PosCommonUtils.dismissProgressDialog();
            PromptUtil.showPlainToast(activity._this, respBean.getError_msg());
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        PosCommonUtils.dismissProgressDialog();
        PromptUtil.showPlainToast(activity._this, "网络异常");
    }
}
