package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PublishListSecondaryTopBarListener implements TopBarListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListSecondaryTopBarListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The left button closes through _this; the right one opens the add popup
	 * under the top bar.
	 */
	public void onLeftClick()
	{
		activity._this.finish();
	}
	
	public void onRightClick()
	{
		activity.showAddPopup(activity.topBar);
	}
}
