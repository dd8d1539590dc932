/*
 * A pager whose swiping can be switched on and off at runtime with setScrollEnabled; while it is
 * off, the pager neither intercepts nor handles touches.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnScrollViewPager extends ViewPager {

	private boolean scrollEnabled = true;

	public UnScrollViewPager(Context context) {
		super(context);
	}

	public UnScrollViewPager(Context context, AttributeSet args) {
		super(context, args);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && means ViewPager's own handler is not called at all while scrolling is disabled.
		return this.scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return this.scrollEnabled && super.onTouchEvent(ev);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}
}
