/*
 * Handler for the dialog MyShopActivity shows when an LED update result has a code other than 0 or
 * -2. On what == 1 it opens ShanghuiBaoDeviceManagerActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * extra "tabcontant" = 1; other values do nothing.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

/**
 * 处理商惠宝的handler
 */
class ShanghuiBaoHandler extends Handler {

	private final MyShopActivity activity;

	ShanghuiBaoHandler(MyShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity._this, ShanghuiBaoDeviceManagerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tabcontant", 1);
		activity.startActivity(intent);
	}
}
