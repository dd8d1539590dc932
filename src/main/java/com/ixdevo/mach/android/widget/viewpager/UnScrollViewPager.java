package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UnScrollViewPager extends ViewPager {

	private boolean scrollEnabled = true;

	public UnScrollViewPager(Context context) {
		super(context);
	}

	public UnScrollViewPager(Context context, AttributeSet args) {
		super(context, args);
	}

	@Override
	public void scrollTo(int x, int y) {
		// When disabled, every scrollTo is dropped, including the pager's own page scrolls.
		if (this.scrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}
}
