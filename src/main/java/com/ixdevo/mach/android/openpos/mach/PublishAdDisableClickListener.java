/*
 * Clears useAdAction, then posts what 3 with a stopped ad's item to the list activity's handler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdDisableClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.StopedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdDisableClickListener(ShangHuiBaoPublishListActivity.StopedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// The flag must be set before posting: PublishListAdActionHandler reads it for code 3, and
		// false sends the item to modifyAd instead of changeAdStatus.
		holder.activity.useAdAction = false;
		Message message = new Message();
		message.what = 3;
		message.obj = item;
		holder.activity.handler.sendMessage(message);
	}
}
