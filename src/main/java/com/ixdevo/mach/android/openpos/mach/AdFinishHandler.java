/*
 * Closes the ad add-or-change screen through its _this reference when any message arrives,
 * whatever its what code.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class AdFinishHandler extends Handler
{

	final AddOrChangeShangHuiBaoAdActivity activity;
	AdFinishHandler(AddOrChangeShangHuiBaoAdActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		activity._this.finish();
	}
}
