/*
 * Starts a sync on the publish list activity when a message with what 1 arrives; other codes are
 * ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListLoadHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListLoadHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1) {
			activity.startSync();
		}
		
	}
}
