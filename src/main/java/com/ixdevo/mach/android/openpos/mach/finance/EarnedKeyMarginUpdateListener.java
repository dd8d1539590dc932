/*
 * On each animation frame, sets the top margin of the activity's tv_earned_key view to the
 * animator's current integer value and invalidates that view.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.R;

class EarnedKeyMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final FinanceAccountActivity activity;
	EarnedKeyMarginUpdateListener(FinanceAccountActivity act){
		activity = act;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Integer value = (Integer) valueAnimator.getAnimatedValue();
		// The view is looked up by id on every frame, and its params have to be LinearLayout
		// params for the cast to succeed.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) activity.findViewById(R.id.tv_earned_key).getLayoutParams();
		params.topMargin = value.intValue();
		activity.findViewById(R.id.tv_earned_key).invalidate();
	}
}
