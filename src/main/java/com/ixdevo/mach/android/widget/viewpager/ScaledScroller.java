/*
 * A Scroller that multiplies every five-argument startScroll duration by a settable factor.
 * AutoScrollViewPager swaps one in for ViewPager's own scroller.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

	private double durationScale = 1.0;

	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDurationScale(double scale) {
		this.durationScale = scale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The product is truncated to int; for example, a duration of 250 with scale 1.5 gives 375
		// ms.
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * this.durationScale));
	}
}
