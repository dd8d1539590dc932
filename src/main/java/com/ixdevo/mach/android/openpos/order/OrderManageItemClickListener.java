/*
 * Opens transaction details from the order management list. The type of the tapped item decides
 * which merchant id, order id and flag are passed to the fragment's queryTransactions. It also
 * decides whether the item is stored on the application first. Items of any other type are
 * ignored.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.ResignOrderBean;
import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;

class OrderManageItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManageFragment fragment;

    OrderManageItemClickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Object item = parent.getItemAtPosition(position);
        String id;
        // Resign orders use the device merchant id and flag "0", and do not set the current order.
        if(item instanceof ResignOrderBean) {
            ResignOrderBean resignOrder = (ResignOrderBean)item;
            id = this.fragment.app.getUserInfo().getMerchantId();
            this.fragment.queryTransactions(id, resignOrder.orderid, "0", false);
        } else if(item instanceof TransactionItemBean) {
            TransactionItemBean transaction = (TransactionItemBean)item;
            // The transaction is stored on the application before the query runs. The query uses
            // the device merchant id, the transaction's pay order id, and the transaction's own
            // wx_flag.
            this.fragment.app.setTransactionItem(transaction);
            String merchantId = this.fragment.app.getUserInfo().getMerchantId();
            String payOrderId = transaction.getPay_order_id();
            this.fragment.queryTransactions(merchantId, payOrderId, transaction.getWx_flag(), false);
        } else if(item instanceof ApplicationPayRecordItemBean) {
            ApplicationPayRecordItemBean payRecord = (ApplicationPayRecordItemBean)item;
            // Pay records carry their own merchant id, so the device id is not used. This is the
            // only branch that passes true as the last argument.
            this.fragment.app.setPayRecordItem(payRecord);
            String leposMerchantId = payRecord.getLepos_merchant_id();
            id = payRecord.getLepos_order_id();
            this.fragment.queryTransactions(leposMerchantId, id, "0", true);
        }

    }
}
