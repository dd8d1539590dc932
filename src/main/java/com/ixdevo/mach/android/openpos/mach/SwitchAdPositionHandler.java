/*
 * Routes messages for the switch ad position screen: what 1 opens the device manager with
 * tabcontant 1, and any other code closes this screen through _this.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

class SwitchAdPositionHandler extends Handler
{

	final ShangHuiBaoSwitchAdPostionActivity activity;
	SwitchAdPositionHandler(ShangHuiBaoSwitchAdPostionActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1) {
			Intent intent = new Intent();
			intent.setClass(activity._this, ShanghuiBaoDeviceManagerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除顶部任务栈，将此界面作为作为栈顶打开
			intent.putExtra("tabcontant", 1);
			activity.startActivity(intent);
		} else {
			activity._this.finish();
		}
		
	}
}
