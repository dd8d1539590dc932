package com.ixdevo.mach.android.openpos.income;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Moves the amount to the animated top margin on every frame of the slide-in.
 */
class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShangHuiBaoActivity activity;

	TopMarginUpdateListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.amountText.getLayoutParams();
		params.topMargin = (Integer) animation.getAnimatedValue();
		activity.amountText.setLayoutParams(params);
	}
}
