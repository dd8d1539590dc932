/*
 * Restarts the given animator each time an animation it listens to ends. When it is attached to
 * that same animator, the animation plays in an endless loop.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class LoopAnimatorListener extends AnimatorListenerAdapter {

    final CustomGeneralDialog dialog;
    final ObjectAnimator animator;

    LoopAnimatorListener(CustomGeneralDialog dialog,
                                ObjectAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
