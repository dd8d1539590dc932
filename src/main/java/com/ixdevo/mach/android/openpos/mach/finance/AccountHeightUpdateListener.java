/*
 * On each animation frame, sets the height of the activity's containerLayout to the animator's
 * current integer value, keeps its width at match-parent, and invalidates the layout so the new
 * size is drawn.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class AccountHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final FinanceAccountActivity activity;
	AccountHeightUpdateListener(FinanceAccountActivity act){
		activity = act;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator has to produce Integer values, or this cast throws.
		Integer value = (Integer) valueAnimator.getAnimatedValue();
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) activity.containerLayout.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = value.intValue();
		
		activity.containerLayout.invalidate();
	}
}
