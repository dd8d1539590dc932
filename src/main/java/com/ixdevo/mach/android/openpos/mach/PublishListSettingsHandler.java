package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListSettingsHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListSettingsHandler(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity){
		super();
		activity = shanghuibaopublishListactivity;
	}
	
	public void handleMessage(Message message)
	{
		// what 0 stores false under a per-user key, so the more dialog stops showing for this user
		// id.
		if (message.what == 0)
		{
			activity.settingsForNormal.edit().putBoolean((new StringBuilder()).append("need_show_shang_hui_bao_more_dialog_").append(activity.myApplication.getUserInfo().getUserId()).toString(), false).commit();
		}
		
		// The error shows whenever there is no ad list, for any code.
		if (!activity.hasAdList())
			activity.showAdListError();
	}
}
