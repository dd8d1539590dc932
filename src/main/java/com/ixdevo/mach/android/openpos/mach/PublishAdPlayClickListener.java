/*
 * Sets useAdAction, then posts what 3 with a published ad's item to the list activity's handler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdPlayClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.PublishedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdPlayClickListener(ShangHuiBaoPublishListActivity.PublishedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// Setting the flag first makes PublishListAdActionHandler treat code 3 as changeAdStatus
		// rather than modifyAd; the disable listener sends the same code with the flag false.
		holder.activity.useAdAction = true;
		Message message = new Message();
		message.what = 3;
		message.obj = item;
		holder.activity.handler.sendMessage(message);
	}
}
