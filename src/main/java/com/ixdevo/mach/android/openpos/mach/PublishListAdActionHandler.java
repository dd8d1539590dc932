/*
 * Dispatches ad row actions on the publish list. Codes 1 and 2 change an ad's status with the code
 * passed along, and 3 changes status or calls modifyAd depending on useAdAction. Code 4 opens the
 * ad's detail.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishListAdActionHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListAdActionHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		LedAdInfoItem item = (LedAdInfoItem)message.obj;
		// Both selected positions are reset to -1 for every message, including unknown codes,
		// which clears any long-press selection before the action runs.
		activity.selectedStopedPosition = -1;
		activity.selectedPublishedPosition = -1;
		switch(message.what)
		{
		case 1:
			activity.changeAdStatus(item, message.what);
			break;

		case 2:
			activity.changeAdStatus(item, message.what);
			break;
			
		case 3:
			if (activity.useAdAction) {
				activity.changeAdStatus(item, message.what);
			} else {
				activity.modifyAd(item);
			}
			break;

		case 4:
			activity.openAdDetail(item);
			break;
		
		default:
			break;
		}
	}
}
