/*
 * Handles remove requests posted from the device list. For code 1 with a non-null device, it
 * stores that device as selectedDevice and then starts its removal upload.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;

class ConfiguredDeviceHandler extends Handler {

	final CouponConfiguredDeviceActivity activity;

	ConfiguredDeviceHandler(CouponConfiguredDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 1: {
				IbeaconWechatShake shake = (IbeaconWechatShake)msg.obj;
				if(shake != null) {
					this.activity.selectedDevice = shake;
					this.activity.uploadRemoveDevice(shake);
				}
				break;
			}
		}
	}
}
