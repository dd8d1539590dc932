/*
 * Captures the container's height after its first layout pass into the activity's collapsedHeight,
 * then unregisters itself so that later layouts don't overwrite that value.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.ViewTreeObserver;

class FinanceAccountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FinanceAccountActivity activity;

    FinanceAccountLayoutListener(FinanceAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        //保存布局的高度,并注销Listener
        activity.collapsedHeight = activity.containerLayout.getHeight();
        activity.containerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
