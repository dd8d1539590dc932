package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class PublishListSettingsHandler extends Handler
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListSettingsHandler(ShangHuiBaoPublishListActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		// what 0 stores false under the per-user key that showMoreDialog reads, so the more dialog
		// stops showing for this user.
		if (message.what == 0)
		{
			activity.settingsForNormal.edit().putBoolean((new StringBuilder()).append("need_show_shang_hui_bao_more_dialog_").append(activity.myApplication.getUserInfo().getUserName()).toString(), false).commit();
		}
		
		// For any code, the stale-ad dialog comes next; without it the LED box syncs at once.
		if (!activity.showStaleDialog())
			activity.startSyncOnly();
	}
}
