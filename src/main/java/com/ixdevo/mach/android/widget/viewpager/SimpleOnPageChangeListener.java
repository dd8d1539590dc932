/*
 * Gives empty bodies for all three ViewPager page callbacks, so a subclass overrides only the ones
 * it needs.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.support.v4.view.ViewPager;

public abstract class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
