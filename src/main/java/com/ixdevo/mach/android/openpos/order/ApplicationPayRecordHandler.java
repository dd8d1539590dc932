/*
 * Receives the result of the application-center pay record query that
 * OrderCenterFragment.queryApplicationRecords starts on a CommunicationThread. Any returned
 * records are appended to the fragment's shared orders list, and then finishLoad sorts, filters
 * and redisplays the list.
 */
package com.ixdevo.mach.android.openpos.order;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordBean;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;

import java.util.List;

/**
 * 应用中心订单返回 handler
 */
class ApplicationPayRecordHandler extends Handler {
    final OrderCenterFragment orderCenterFragment;

    ApplicationPayRecordHandler(OrderCenterFragment orderCenterFragment) {
        this.orderCenterFragment = orderCenterFragment;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ApiResult ar = (ApiResult) msg.obj;
        AppLog.logDebug("OrderUtils", "应用中心订单 返回  <<< " + ar.getCode());

        if (ar.getCode() == 0) {
            //返回成功
            ApplicationPayRecordBean payRecord = (ApplicationPayRecordBean) ar.getModel();
            if (payRecord != null && payRecord.getOrders() != null) {
                List<ApplicationPayRecordItemBean> items = payRecord.getOrders();
                AppLog.logDebug("OrderUtils", "应用中心订单查询成功 大小 " + items.size());
                orderCenterFragment.orders.addAll(items);
            }
        }
        // finishLoad runs for every result code, including failures and a null model, so the round
        // always ends with the progress dialog dismissed and the load-more footer closed.
        orderCenterFragment.finishLoad();
    }
}
