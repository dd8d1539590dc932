/*
 * Posts what 4 with a stopped ad's item to the list activity's handler. This is the same code the
 * published list's delete listener sends.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;

class PublishAdRemoveClickListener implements View.OnClickListener
{

	final ShangHuiBaoPublishListActivity.StopedAdAdapter holder;
	final LedAdInfoItem item;
	PublishAdRemoveClickListener(ShangHuiBaoPublishListActivity.StopedAdAdapter holder, LedAdInfoItem item){
		this.holder = holder;
		this.item = item;
	}
	
	public void onClick(View view)
	{
		// useAdAction is left as it was, and PublishListAdActionHandler's code 4 branch does not
		// read it.
		Message message = new Message();
        message.what = 4;
        message.obj = item;
        holder.activity.handler.sendMessage(message);
	}
}
