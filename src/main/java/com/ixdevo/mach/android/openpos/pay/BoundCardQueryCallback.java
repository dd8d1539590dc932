/*
 * Refreshes the application's cached bound quick-pay card list without any UI. Null or rejected
 * replies, a reply with no query result and network failures all leave the existing cache as it
 * was.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.util.network.JsonCallback;

/**
 * 刷新已绑定卡接口回调
 */
final class BoundCardQueryCallback extends JsonCallback<ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean> {

    @Override
    public void onSuccess(ReqBoundQpayBankCardBean.RespBoundQpayBankCardBean respBean) {
        if (respBean == null || !respBean.isSucceed()) {
            return;
        }

        if (respBean.getQuery_result() != null) {
            MyApplication.getInstance().setBoundQpayCards(
                    respBean.getQuery_result().getCard_list());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
