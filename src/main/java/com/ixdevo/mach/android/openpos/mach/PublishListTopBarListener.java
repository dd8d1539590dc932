package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PublishListTopBarListener implements TopBarListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListTopBarListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
	public void onLeftClick()
	{
		activity._this.finish();
	}
	
	/**
	 * The right button opens the add popup under the top bar; the left one closes through _this.
	 */
	public void onRightClick()
	{
		activity.showAddPopup(activity.topBar);
	}
}
