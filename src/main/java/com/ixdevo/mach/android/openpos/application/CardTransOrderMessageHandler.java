/*
 * Restarts the card-transfer order list for a newly chosen date. The message's obj must be a date
 * string; it becomes an end-of-day query end time, paging goes back to the first record, the shown
 * list is emptied, and a fresh list query for the current user starts in the background with the
 * activity's page size.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class CardTransOrderMessageHandler extends Handler {
    final CardTransOrderActivity activity;

    CardTransOrderMessageHandler(CardTransOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String dateStr = (String) msg.obj;
        // The time of day is appended, so a date value D becomes D followed by 23:59:59, the last
        // second of that day.
        activity.queryEndTime = dateStr + " 23:59:59";
        activity.recordIndex = 1;
        activity.noMoreData = false;
        // Both lists are cleared and the adapter notified before the query, so old rows vanish at
        // once and new results are not appended to them.
        activity.orderItems.clear();
        activity.orderObjects.clear();
        activity.orderAdapter.notifyDataSetChanged();
        PosCommonUtils.showCancelableProgress(activity._this, activity
                        .getString(R.string.deal_with_title),
                activity.getString(R.string.deal_with_content));
        CommunicationThread queryCardTransBankOrderList = new CommunicationThread(
                activity.device,
                activity.commHandler,
                "queryCardTransBankOrderListInfo",
                activity.myApplication.getUserInfo().getUserName(), activity.queryEndTime,
                activity.pageSize);
        queryCardTransBankOrderList.start();
    }
}
