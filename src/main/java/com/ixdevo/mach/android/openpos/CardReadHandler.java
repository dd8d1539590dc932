/*
 * Turns card reader messages into screen state for a card-reading activity. Messages 1, 5, -17 and
 * -14 report connection changes through onReaderStateChanged. Message 2 carries the data of a
 * swiped card, which is stored only when the amount field holds a positive number. The amount is
 * then saved on the shared transaction data and the reader is reset.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CardInfoModel;

class CardReadHandler extends Handler {
	final BaseReadCardActivity activity;

	CardReadHandler(BaseReadCardActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		if (what == 1) {// 设备编号
			String id = (String) msg.obj;
			// A null device id is ignored, and the connection state stays as it was.
			if (id != null) {
				activity.myApplication.getUserInfo().setDeviceId(id);
				activity.onReaderStateChanged(true);// 连上device
			}
		} else if (what == -17) {// 蓝牙
			// -17 and -14 report a disconnect only when the reader itself says it is no longer
			// connected.
			if (!activity.myApplication.getCardReader().isConnected()) {
				activity.onReaderStateChanged(false);// 与device断开连接
			}
		} else if (what == 5) {// 蓝牙
			activity.onReaderStateChanged(true);// 连上device
		} else if (what == -6) {// 刷卡时蓝牙取消连接或者连接断开
		} else if (what == 2) {// 刷卡

			activity.onReaderStateChanged(true);// 连上device
			String sEditBoxTxt = activity.getAmountText();

			double amount = 0.0;
			try {
				amount = Double.parseDouble(sEditBoxTxt);
			} catch (Exception e) {
			}

			// Text that does not parse keeps amount at 0.0, and Math.max turns negatives into 0.
			// So "abc", "0" and "-5" all raise the alert, while "12.50" passes.
			if (sEditBoxTxt != null && ("".equals(sEditBoxTxt) || Math.max(0, amount) == 0)) {
				activity.showAlertDialog(activity._this, "请输入金额后再刷卡!");

				// The swiped card is dropped: reset runs and the method returns before any card
				// data is stored.
				AppStateHelper.reset();
				return;
			}

			CardInfoModel cardInfo = (CardInfoModel) msg.obj;
			activity.myApplication.setCardInfo(cardInfo);

			// track data is sensitive, only log whether it was read
			AppLog.logInfo("device", "track2:" + (cardInfo.getCardNumber() != null ? "***" : "null"));
			AppLog.logInfo("device", "track3:" + (cardInfo.getIccData() != null ? "***" : "null"));

			activity.myApplication.getTransactionData().setAmountYuanFromString(sEditBoxTxt);

			activity.readerActive = true;
			AppStateHelper.setHandler((Handler) null);
			activity.resetReader();
		} else if (what == -14) {// 下载密钥等错误返回
			if (!activity.myApplication.getCardReader().isConnected()) {
				activity.onReaderStateChanged(false);// 与device断开连接
			}
		}
	}
}
