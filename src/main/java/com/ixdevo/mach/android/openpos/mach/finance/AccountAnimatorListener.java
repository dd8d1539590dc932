/*
 * Flips the finance account screen's expanded state when an expand or collapse animation ends, but
 * only while the activity's animating flag is false. The lower layout is hidden or shown to match,
 * and animating is then set to true.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AccountAnimatorListener extends AnimatorListenerAdapter {

    final FinanceAccountActivity activity;
    
    AccountAnimatorListener(FinanceAccountActivity act){
    	activity = act;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Once expanded turns true the lower layout becomes invisible, and once it turns false the
        // layout is visible again.
        if (!activity.animating) {
            activity.expanded = !activity.expanded;
            if (activity.expanded) {
                activity.downLayout.setVisibility(View.INVISIBLE);
            } else {
                activity.downLayout.setVisibility(View.VISIBLE);
            }
            activity.animating = true;
        }
    }
}
