/*
 * Handler that opens the merchant data home for scan-code payment when a message with what 1
 * arrives; every other message is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

class TransactionManagementDataHandler extends Handler {
    final TransactionManagementActivity activity;

    TransactionManagementDataHandler(TransactionManagementActivity activity) {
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
