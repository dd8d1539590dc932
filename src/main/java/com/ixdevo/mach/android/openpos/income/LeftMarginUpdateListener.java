package com.ixdevo.mach.android.openpos.income;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Moves the yuan sign to the animated top margin on every frame of the slide-in.
 */
class LeftMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShangHuiBaoActivity activity;

	LeftMarginUpdateListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.yuanIcon.getLayoutParams();
		params.topMargin = (Integer) animation.getAnimatedValue();
		activity.yuanIcon.setLayoutParams(params);
	}
}
