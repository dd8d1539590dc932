/*
 * Stores the bound quick-pay card list on the application object and then calls queryPayStatus.
 * Status is queried whether the list request succeeds or fails.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.ArrayList;

class BoundCardsCallback extends JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> {

    final BankCardManagementActivity activity;

    BoundCardsCallback(BankCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean bean) {
        if (bean != null && bean.getQuery_result() != null) {
            activity.myApplication.setBoundQpayCards(bean.getQuery_result().getCard_list());
        } else {
            // A null body or a missing query result sets the stored list to null instead of
            // leaving an earlier list in place.
            activity.myApplication.setBoundQpayCards((ArrayList) null);
        }

        activity.queryPayStatus();
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        activity.queryPayStatus();
    }
}
