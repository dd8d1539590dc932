/*
 * On each animation frame, sets the top margin of the activity's earnedProfitText view to the
 * animator's current integer value and invalidates that view.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class AccountMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final FinanceAccountActivity activity;
	AccountMarginUpdateListener(FinanceAccountActivity act){
		activity = act;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Integer value = (Integer) valueAnimator.getAnimatedValue();
		// The params are edited in place, and the cast requires earnedProfitText to sit inside a
		// LinearLayout.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) activity.earnedProfitText.getLayoutParams();
		params.topMargin = value.intValue();
		activity.earnedProfitText.invalidate();

	}
}
