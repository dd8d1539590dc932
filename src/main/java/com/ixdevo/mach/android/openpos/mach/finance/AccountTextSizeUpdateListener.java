/*
 * On each animation frame, sets the text size of the activity's earnedProfitText to the animator's
 * current integer value, which setTextSize reads in scaled pixels.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.ValueAnimator;

class AccountTextSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final FinanceAccountActivity activity;
	AccountTextSizeUpdateListener(FinanceAccountActivity act){
		activity = act;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Integer value = (Integer) valueAnimator.getAnimatedValue();
	    activity.earnedProfitText.setTextSize(value.intValue());
	}
}
