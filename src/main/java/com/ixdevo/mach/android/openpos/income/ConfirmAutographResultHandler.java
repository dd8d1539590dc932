/*
 * Picks where to go after the signing screen's transaction ends. Only messages with what equal to
 * 1 act. The choice is read, in order, from the device's callType and then from the shared statics
 * MyActivity.USAGE_TYPE and USAGE_TYPE_REALNAME_PAYMENT_TYPE, and each branch either starts
 * another screen or finishes the activity.
 */
package com.ixdevo.mach.android.openpos.income;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class ConfirmAutographResultHandler extends Handler {
	final ConfirmAutographActivity activity;

	ConfirmAutographResultHandler(ConfirmAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The cancel is dispatched to TransactionManager before any branch runs, so every path
			// below starts from a cancelled transaction.
			TransactionManager.getInstance().dispatchCancel(new Object[0]);
			// callType 1 or 2 takes precedence over USAGE_TYPE, and the app exits through exitApp
			// using the device and its index.
			if ((this.activity.device.callType == 1) || (this.activity.device.callType == 2)) {
				PosCommonUtils.exitApp(this.activity._this, this.activity.device, this.activity.deviceIndex);
			} else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION) {
				this.activity.startActivity(OrderManagerActivity.class);
			} else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
				// Payment type 7 is reset to 99 before finishing, while 9 and 13 finish and leave
				// the flag as it is.
				if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 7) {
					MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
					this.activity.finish();
				} else if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 9) {
					this.activity.finish();
				} else if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 13) {
					this.activity.finish();
				} else if (this.activity.device.getStoreApplicationID().equals("406")) {
					this.activity.startActivity(IncomeInputActivity.class);
				} else {
					this.activity.startActivity(ApplicationCenterActivity.class);
				}
			} else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME) {
				this.activity.startActivity(IncomeInputActivity.class);
			} else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT) {
				this.activity.finish();
			} else {
				// Any USAGE_TYPE not matched above reports RESULT_CANCELED to the caller before
				// finishing.
				this.activity.setResult(Activity.RESULT_CANCELED);
				this.activity.finish();
			}
		}
	}
}
