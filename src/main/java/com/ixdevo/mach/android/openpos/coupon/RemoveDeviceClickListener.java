/*
 * Turns a remove tap into message code 1 carrying this row's device. The message goes through the
 * adapter's handler, which removes the device for the screen rather than the row doing it.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;

class RemoveDeviceClickListener implements View.OnClickListener{

	final ConfiguredDeviceAdapter adapter;
	final IbeaconWechatShake shake;

	RemoveDeviceClickListener(ConfiguredDeviceAdapter adapter, IbeaconWechatShake shake) {
		this.adapter = adapter;
		this.shake = shake;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = this.shake;
		this.adapter.handler.sendMessage(msg);
	}
}
