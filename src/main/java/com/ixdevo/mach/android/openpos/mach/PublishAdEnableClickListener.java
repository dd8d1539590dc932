/*
 * Sets useAdAction, then posts what 1 with a stopped ad's item to the list activity's handler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdEnableClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.StopedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdEnableClickListener(ShangHuiBaoPublishListActivity.StopedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// PublishListAdActionHandler ignores useAdAction for code 1 and passes the item straight
		// to changeAdStatus, so the flag only matters for later code 3 messages.
		holder.activity.useAdAction = true;
		 Message message = new Message();
		 message.what = 1;
		 message.obj = item;
		 holder.activity.handler.sendMessage(message);
	}
}
