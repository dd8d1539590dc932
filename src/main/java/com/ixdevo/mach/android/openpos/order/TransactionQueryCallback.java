/*
 * Handles the card transaction query for one date window. Successful results are appended to the
 * fragment's orders. Whether the server reported success or an error, it then chains to the
 * application-center query for the same dates. A failed request skips that second step and
 * finishes the round directly.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.bean.TransactionOrderBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.List;

/**
 * 交易订单查询回调
 */
class TransactionQueryCallback extends JsonCallback<TransactionOrderBean> {


    final OrderCenterFragment orderCenterFragment;
    /**
     * Window dates kept so the chained application-center query covers exactly the same period.
     */
    final String startDate;
    final String endDate;

    TransactionQueryCallback(OrderCenterFragment orderCenterFragment, boolean isForward, String startDate, String endDate) {
        super(isForward);
        this.orderCenterFragment = orderCenterFragment;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onSuccess(TransactionOrderBean result) {
        // A null result neither chains to the second query nor finishes the round.
        if (result != null) {
            if (result.isSucceed()) {
                List<TransactionItemBean> resultList = result.getQuery_result();
                if (resultList != null) orderCenterFragment.orders.addAll(resultList);
            } else {
                PromptUtil.showPlainToast(orderCenterFragment.getActivity(), result.getError_msg());
            }
            orderCenterFragment.queryApplicationRecords(startDate, endDate);// 查完刷卡数据查应用中心数据
        }
    }

    /**
     * 发送交易订单请求失败
     *
     * @param code  code
     * @param error error
     */
    @Override
    public void onFailure(int code, String error) {
        orderCenterFragment.finishLoad();

    }
}
