/*
 * Appends each record from an order list query to the fragment's orders list, then refreshes the
 * displayed list. The refresh runs even when the result or its record list is null. On failure
 * only the progress dialog is dismissed, with no refresh.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.bean.TransactionOrderBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.JsonCallback;

import java.util.List;

class QueryOrdersCallback extends JsonCallback<TransactionOrderBean> {
    final OrderManageFragment fragment;

    QueryOrdersCallback(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TransactionOrderBean result) {
        if(result != null && result.getQuery_result() != null) {
            List records = result.getQuery_result();

            for(int i = 0; i < records.size(); ++i) {
                this.fragment.orders.add(records.get(i));
            }
        }

        this.fragment.refreshOrderList();
    }

    @Override
    public void onFailure(int code, String message) {
        PosCommonUtils.dismissProgressDialog();
    }
}
