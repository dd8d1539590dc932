package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.ViewPager;

class PublishListPageChangeListener implements ViewPager.OnPageChangeListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListPageChangeListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Only onPageSelected acts, passing i to switchTab; the other callbacks are empty.
	 */
	public void onPageSelected(int i)
	{
		activity.switchTab(i);
	}

	public void onPageScrolled(int i, float f, int j)
	{
	}

	public void onPageScrollStateChanged(int i)
	{
	}
}
