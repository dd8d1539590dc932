package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PublishListSecondaryTopBarListener implements TopBarListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListSecondaryTopBarListener(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity){
		activity = shanghuibaopublishListactivity;
	}
	
	/**
	 * The left button closes through _this; the right one reopens the selected ad tab.
	 */
	public void onLeftClick()
	{
		activity._this.finish();
	}
	
	public void onRightClick()
	{
		activity.showAdTab(activity.adTabBar.getSelectedTab());
	}
}
