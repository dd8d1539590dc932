/*
 * When the animation it listens to ends, makes the dialog's imageView visible and starts a second
 * animator, chaining a reveal into the next animation.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    final CustomGeneralDialog dialog;
    final ObjectAnimator animator;

    ShowAnimatorListener(CustomGeneralDialog dialog,
                                ObjectAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The image becomes visible only at this point, so if it starts hidden it stays hidden
        // during the first animation.
        dialog.imageView.setVisibility(View.VISIBLE);
        animator.start();
    }
}
