/*
 * Runs on its own thread: it converts the transaction's stored sign data from hex to bytes and
 * back to hex using AudioHelper with argument 8, then sends the result to the card reader. Any
 * exception is only printed.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.android.device.AudioHelper;

/**
 * 向读卡器发送签名请求
 */
class SendSignDataThread extends Thread {
	final IncomeInputAutographActivity activity;

	SendSignDataThread(
			IncomeInputAutographActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String signdata = AudioHelper.bytesToHexString(AudioHelper.hexStringToBytes(activity.myApplication.getTransactionData()
					.getSignData()), 8);
			activity.myApplication.getCardReader().sendCommand(signdata);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
