package com.ixdevo.mach.android.openpos.income;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the amount has slid into its read-card place, card payment shows the swipe gesture hint.
 */
class SwipeHintAnimatorListener extends AnimatorListenerAdapter {
	final ShangHuiBaoActivity activity;

	SwipeHintAnimatorListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (ShangHuiBaoActivity.payType == 1 && activity.readCardEnabled && activity.swipeGestureView != null) {
			activity.swipeGestureView.setVisibility(View.VISIBLE);
		}
	}
}
