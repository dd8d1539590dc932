package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListFinishHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListFinishHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		// The upload screen opens only for what 1, but this screen closes for every message.
		if (message.what == 1) {
			activity.openUploadPhoto();
		}
		activity._this.finish();
	}
}
