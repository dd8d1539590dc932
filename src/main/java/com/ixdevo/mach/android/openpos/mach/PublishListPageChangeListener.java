package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.ViewPager;

class PublishListPageChangeListener implements ViewPager.e
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListPageChangeListener(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity){
		activity = shanghuibaopublishListactivity;
	}
	
	/**
	 * Only a(int) acts, passing i to onTabSelected; the other callbacks are empty.
	 */
	public void a(int i)
	{
		activity.onTabSelected(i);
	}

	public void a(int i, float f, int j)
	{
	}

	public void b(int i)
	{
	}
}
