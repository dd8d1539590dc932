/*
 * On what 1, asks the publish list activity to sync and apply changes through startSyncAndChange;
 * other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListRefreshHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListRefreshHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1) {
			activity.startSyncAndChange();
		}
		
	}
}
