/*
 * Moves the choose and data layouts of the fragment's activity together while a ValueAnimator
 * runs. Each frame's Float value becomes the vertical translation of both views, so they slide as
 * one block.
 */
package com.ixdevo.mach.android.openpos.order;

import android.animation.ValueAnimator;

import com.ixdevo.mach.android.openpos.R;

class ChooseLayoutAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderManageFragment fragment;

    ChooseLayoutAnimatorListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float translation = (Float)animator.getAnimatedValue();
        this.fragment.getActivity().findViewById(R.id.layout_choose).setTranslationY(translation.floatValue());
        this.fragment.getActivity().findViewById(R.id.layout_data).setTranslationY(translation.floatValue());
    }
}
