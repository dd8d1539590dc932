package com.ixdevo.mach.android.openpos.mall;

import android.os.Handler;
import android.os.Message;

/**
 * The delete dialog's callback: OK (what 1) hands the page to the adapter's handler as code 1,
 * which removes it (EquipmentDetailsHandler). Back and cancel do nothing.
 */
class MerchantStatusChecker extends Handler {

	final DeletePageClickListener listener;

	MerchantStatusChecker(DeletePageClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && listener.adapter.handler != null) {
			Message remove = listener.adapter.handler.obtainMessage(1, listener.page);
			listener.adapter.handler.sendMessage(remove);
		}
	}

}
