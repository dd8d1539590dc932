/*
 * Handler that sends the activity to the merchant data home with PaymentType.SCAN_CODE_PAY on a
 * message with what 1, and ignores all other what values.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class TransactionManagementHandler extends Handler {
    final TransactionManagementActivity activity;

    TransactionManagementHandler(TransactionManagementActivity activity) {
        this.activity = activity;
    }

    /**
     * 方法:handleMessage 说明:需要在UI执行的事件处理
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);

        }
    }
}
