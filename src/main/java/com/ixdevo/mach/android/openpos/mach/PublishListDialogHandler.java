/*
 * For any message, dismisses the activity's choose dialog if one is open, then starts a sync.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListDialogHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListDialogHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		if (activity.chooseDialog != null) {
			activity.chooseDialog.dismiss();
			// Nulling the field lets a later message skip the dismiss, so the dialog is never
			// dismissed twice.
			activity.chooseDialog = null;
		}
		activity.startSync();
	}
}
