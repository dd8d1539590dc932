/*
 * Starts a sync for one published ad once the confirm dialog returns what 1. It fetches the ad at
 * the stored index, records operation type 1 and the current item, shows a cancelable progress
 * dialog, and launches the sync worker with the activity's commHandler and mode 2.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class PublishListConfirmHandler extends Handler
{

	final PublishListItemChooseListener parent;
	final int index;
	PublishListConfirmHandler(PublishListItemChooseListener parent, int index){
		super();
		this.parent = parent;
		this.index = index;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1) {
			// index is the list position captured when the dialog was built, so the item is read
			// from publishedAds as it stands when the answer arrives.
			LedAdInfoItem item = parent.activity.publishedAds.get(index);
			// A null entry at that position skips the sync and the progress dialog; other what
			// codes do nothing at all.
			if(item != null)
            {
				// operationType and the current item must be set before the sync thread starts; its
				// results go to commHandler.
				ShangHuiBaoPublishListActivity.operationType = 1;
				LedAdSyncThread.setCurrentItem(item);
                PosCommonUtils.showCancelableProgress(parent.activity.context, parent.activity.getString(R.string.deal_with_title), parent.activity.getString(R.string.deal_with_content));
                LedAdSyncThread.startWorkThread(parent.activity.myApplication, parent.activity._this, parent.activity.commHandler, 2);
            }
		}
		
	}
}
