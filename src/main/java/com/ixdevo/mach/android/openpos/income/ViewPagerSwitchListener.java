package com.ixdevo.mach.android.openpos.income;

import android.support.v4.view.ViewPager;

/**
 * The title carousel's page change moves the page marker.
 */
class ViewPagerSwitchListener extends ViewPager.SimpleOnPageChangeListener {
	final ShangHuiBaoActivity activity;

	ViewPagerSwitchListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTitleTab(position);
	}
}
