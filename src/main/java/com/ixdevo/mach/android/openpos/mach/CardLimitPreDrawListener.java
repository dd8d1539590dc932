package com.ixdevo.mach.android.openpos.mach;

import android.view.ViewTreeObserver;

class CardLimitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MachInfoCardLimitActivity activity;

    CardLimitPreDrawListener(MachInfoCardLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        //首次绘制前更新一次进度
        // The bar keeps the value the last reply set, so a resume redraws it rather than 0.
        if (!activity.layoutPending) {
            activity.updateProgress(activity.balanceProgressBar.getProgress());
            // Set after the first update so later draw passes skip it.
            activity.layoutPending = true;
        }
        // Always true, so no draw is cancelled.
        return true;
    }
}
