/*
 * Relays pager events to a PagerSlidingTabStrip. Scrolling updates the strip's position and
 * offset, scrolls the strip and redraws it. Selection marks the tab. Each event then goes to the
 * strip's pageChangeListener, and selection also goes to its pageSelectedListener.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	TabPageChangeListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
		this.tabStrip = pagerSlidingTabStrip;
	}

	final PagerSlidingTabStrip tabStrip;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		ViewGroup tabContainer = this.tabStrip.getTabContainer();
		// A page with no matching tab leaves the strip untouched, but the event is still
		// forwarded.
		if (position < tabContainer.getChildCount()) {
			View tab = tabContainer.getChildAt(position);
			if (tab != null) {
				tabStrip.currentPosition = position;
				tabStrip.positionOffset = positionOffset;

				// Converts the fraction into pixels within the tab: an offset of 0.5 on a
				// 120-pixel tab scrolls 60 past its left edge.
				tabStrip.scrollToTab(position,
						(int) (positionOffset * tab.getWidth()));
				tabStrip.invalidate();
			}
		}
		if (this.tabStrip.pageChangeListener != null)
			this.tabStrip.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (this.tabStrip.pageChangeListener != null)
			this.tabStrip.pageChangeListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageSelected(int position) {
		// The tab is marked before any listener hears of the selection.
		this.tabStrip.selectTab(position);
		if (this.tabStrip.pageChangeListener != null)
			this.tabStrip.pageChangeListener.onPageSelected(position);
		if (this.tabStrip.pageSelectedListener != null)
			this.tabStrip.pageSelectedListener.onPageSelected(position);
	}
}
