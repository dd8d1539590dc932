/*
 * Picks the sync call from the result code: what 1 runs startSync, and any other value runs
 * startSyncOnly.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListResultHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListResultHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1) {
			activity.startSync();
		} else {
			activity.startSyncOnly();
		}
		
	}
}
