/*
 * Sets useAdAction, then posts what 2 with a published ad's item to the list activity's handler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdShowClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.PublishedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdShowClickListener(ShangHuiBaoPublishListActivity.PublishedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// In PublishListAdActionHandler, code 2 goes to changeAdStatus whatever this flag holds;
		// the flag only affects later code 3 messages.
		holder.activity.useAdAction = true;
		Message message = new Message();
		message.what = 2;
		message.obj = item;
		holder.activity.handler.sendMessage(message);
	}
}
