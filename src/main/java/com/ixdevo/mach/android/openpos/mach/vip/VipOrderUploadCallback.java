/*
 * Receives the reply to a VIP order upload for VipPayTypeActivity. Either outcome first closes the
 * progress dialog. A failed or empty reply ends with at most a toast, while a successful one
 * copies the order details into shared transaction state and the activity, then starts the pay
 * flow.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import com.ixdevo.mach.android.openpos.bean.SwipeOrderResp;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

import retrofit2.Response;

class VipOrderUploadCallback extends ApiCallback2<SwipeOrderResp> {
    final VipPayTypeActivity activity;

    VipOrderUploadCallback(final VipPayTypeActivity vipPayTypeActivity) {
        this.activity = vipPayTypeActivity;
    }

    @Override
    public void onSuccess(final Response<SwipeOrderResp> response) {
        this.activity.closeProgressDialog();
        AppLog.logDebug(this.activity.tag, "upload success " + (response != null ? response.body() : null));
        // A null response or null body shows nothing beyond the debug log; only a body that
        // reports failure has an error message to toast.
        if (response == null || response.body() == null || !response.body().isSucceed()) {
            if (response != null && response.body() != null) {
                PromptUtil.showPlainToast(this.activity._this, response.body().getError_msg());
            }
            return;
        }
        // The pay callback registration and the stored order id, amount and settlement merchant
        // all come before startPayFlow, so they are in place when the flow runs.
        TransactionManager.getInstance().register(this.activity.payCallback);
        this.activity.myApplication.getTransactionData().setOrderId(response.body().order_id);
        this.activity.myApplication.getTransactionData().setAmountCents(response.body().transaction_amount);
        this.activity.settleId = response.body().settle_merc_id;
        this.activity.settleUserName = response.body().settle_merc_username;
        this.activity.startPayFlow();
    }

    @Override
    public void onFailure(final String s) {
        this.activity.closeProgressDialog();
        PromptUtil.showPlainToast(this.activity._this, s);
    }
}
