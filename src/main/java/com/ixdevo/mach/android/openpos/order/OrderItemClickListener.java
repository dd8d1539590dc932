/*
 * Routes taps on the order list. Rows with item type 0 request full details through
 * queryTransactionRecord, using the logged-in user name as the merchant number. Any other item
 * type is treated as a month header and opens the bill chart for that header's date.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.BaseOrderBean;
import com.ixdevo.mach.android.util.AppLog;

class OrderItemClickListener implements OrderListAdapter.OnOrderClickListener {
    final OrderCenterFragment orderCenterFragment;

    OrderItemClickListener(OrderCenterFragment orderCenterFragment) {
        this.orderCenterFragment = orderCenterFragment;
    }

    @Override
    public void onOrderClick(BaseOrderBean item) {
        if (item.getItemType() == 0) {//刷卡 || 应用中心记录
            // The flag marks application-center rows so TransactionDetailCallback can choose the
            // scan-order detail mode for them when their wx flag matches no listed value.
            final boolean isApplicationRecord = item instanceof ApplicationPayRecordItemBean;

            orderCenterFragment.queryTransactionRecord(orderCenterFragment.app.getUserInfo().getUserName(),
                    item.getOrderid(),
                    item.getWx_flag(),// wx_flag
                    isApplicationRecord);
        } else {//月份头View
            AppLog.logDebug("OrderUtils", "onItemClick = " + item.getDate_time());
            EntranceGuard.getInstance().openBillChart(orderCenterFragment.getActivity(), item.getDate_time());
        }
    }
}
