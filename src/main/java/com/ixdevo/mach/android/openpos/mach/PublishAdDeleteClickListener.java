/*
 * Passes a tap on a published ad's control to the list activity's handler as message what 4
 * carrying that row's item.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdDeleteClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.PublishedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdDeleteClickListener(ShangHuiBaoPublishListActivity.PublishedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// Unlike the play and show listeners, this one leaves useAdAction untouched;
		// PublishListAdActionHandler's code 4 path does not read it.
		Message message = new Message();
		message.what = 4;
		message.obj = item;
		holder.activity.handler.sendMessage(message);
	}
}
