/*
 * Starts the detail query for a tapped card-transfer order. The shifted row index picks an order
 * from orderObjects, which is stored on the application as the current pay record, and its order
 * id is set as the transaction's merchant order number. A cancelable progress dialog is then shown
 * and a CommunicationThread started, whose result goes to the activity's commHandler. The from_old
 * field picks which command and which id are sent.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class CardTransOrderItemClickListener implements AdapterView.OnItemClickListener{
    final CardTransOrderActivity activity;

    CardTransOrderItemClickListener(CardTransOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {

        // XListView's header is row 0, so the first order is at position 1.
        position -= 1;
        // Taps past the last order return early. Example: with 3 orders, position 4 becomes 3,
        // which is above size-1 = 2, so nothing happens.
        if (activity.orderObjects == null
                || activity.orderObjects.size() == 0
                || position > activity.orderObjects.size()-1) {
            return;
        }

        ApplicationPayRecordItemBean listItem = activity.orderObjects.get(position);
        // Both values are stored before either query thread starts, whichever branch runs below.
        activity.myApplication.setPayRecordItem(listItem);
        activity.myApplication.getTransactionData().setMerchantOrderNo(listItem.getLepos_order_id());

        // Only the exact string "1" selects the old-system query keyed by merchant_order_id; null
        // or any other value uses the new-system query keyed by pay_order_id.
        if (listItem.getFrom_old() != null
                && listItem.getFrom_old().equals("1")) {
            // 老系统
            String merchantOrderId = listItem.getMerchant_order_id();
            PosCommonUtils.showCancelableProgress(activity._this, activity
                    .getString(R.string.deal_with_title),
                    activity.getString(R.string.deal_with_content));
            // The command name string selects the request inside CommunicationThread; its response
            // is delivered to commHandler rather than returned here.
            CommunicationThread queryCardTransBankOrderList = new CommunicationThread(
                    activity.device,
                    activity.commHandler,
                    "oldQuerySpecificCardTransBankOrderInfo",
                    merchantOrderId);
            queryCardTransBankOrderList.start();
        } else {
            // 新系统
            String payOrderId = listItem.getPay_order_id();
            PosCommonUtils.showCancelableProgress(activity._this, activity
                    .getString(R.string.deal_with_title),
                    activity.getString(R.string.deal_with_content));
            CommunicationThread queryBankOrderList = new CommunicationThread(
                    activity.device,
                    activity.commHandler,
                    "querySpecificCardTransBankOrderInfo",
                    payOrderId);
            queryBankOrderList.start();
        }
    }
}
