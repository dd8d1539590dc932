package com.ixdevo.mach.android.openpos.income;

import android.support.v4.view.ViewPager;

/**
 * The main pager's page change runs that tab's setup.
 */
class ViewPagerSelectListener extends ViewPager.SimpleOnPageChangeListener {
	final ShangHuiBaoActivity activity;

	ViewPagerSelectListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.switchTab(position);
	}
}
