/*
 * Background thread that hex-encodes a pay-code payload and sends it as one command to the
 * application's card reader, prefixed by the padded order id and a bill type.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import com.ixdevo.android.device.AudioHelper;
import com.ixdevo.mach.android.openpos.pay.PaySubType;

class SendPayCodeThread extends Thread {

	final ScanPayHomeActivity activity;
	final String payload;
	
	SendPayCodeThread(ScanPayHomeActivity activity, String payload) {
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void run() {
		try {
			String payCode = payload;

			String hexMsg = AudioHelper.bytesToHex(payCode.getBytes("utf-8"));

			String payWay = AudioHelper.intToHex(0);

			// The bill type defaults to "01", so every sub-type except ALIPAY_QR_PAY sends "01",
			// WeChat QR included; only Alipay QR sends "02".
			String billType = "01";
			if (activity.payType == PaySubType.WECHAT_QR_PAY) {
				billType = "01";
			} else if (activity.payType == PaySubType.ALIPAY_QR_PAY) {
				billType = "02";
			}

			// Message layout: padded order id, bill type, payload, trailing flag
			hexMsg = AudioHelper.padLeft(AudioHelper.stringToHex(activity.myApplication.getTransactionData().getOrderId()), 8) + billType + hexMsg + payWay;

			activity.myApplication.getCardReader().sendCommand(hexMsg);
		} catch (Exception ex) {
		}

	}
}
