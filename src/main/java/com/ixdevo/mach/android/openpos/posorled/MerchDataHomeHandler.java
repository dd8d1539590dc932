/*
 * Handler for the coupon-trade prompt dialog in MyShopActivity: a message with what == 1 sends the
 * activity to merchant data home for scan-code payment, and other values are ignored.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;

/**
 * 跳转到商户数据处理
 */
class MerchDataHomeHandler extends Handler {

	private final MyShopActivity activity;

	MerchDataHomeHandler(MyShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		activity.gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
	}
}
