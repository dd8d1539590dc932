/*
 * Moves the read-card confirm icon by copying each animated value into its right margin. Every
 * animation frame builds new layout params that keep the icon vertically centred and aligned to
 * the parent's right edge.
 */
package com.ixdevo.mach.android.openpos.income;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

class ArrowAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final ShangHuiBaoActivity activity;

	ArrowAnimationListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, or this cast throws ClassCastException.
		Integer margin = (Integer) animation.getAnimatedValue();
		// Fresh params are built on every frame, so the arrow_height dimension and both alignment
		// rules must be added again each time.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) activity.getResources().getDimension(R.dimen.arrow_height));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = margin;
		activity.confirmReadCardIcon.setLayoutParams(lp);
	}
}
