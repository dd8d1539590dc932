/*
 * Runs once, after the first layout pass. It reads the hand pad's measured width and height,
 * initialises the pad at that size and clears it. It then unregisters itself, so later layout
 * passes do not initialise the pad again and wipe a drawing.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.ViewTreeObserver;

import com.ixdevo.mach.android.util.AppLog;

/**
 * 布局完成后按画板实际大小初始化
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final IncomeInputAutographActivity activity;
   
    LayoutReadyListener(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void onGlobalLayout()
    {
        int height = this.activity.autographView.getHeight();
        int width = this.activity.autographView.getWidth();
        AppLog.logInfo("IncomeInputAutographActivity", "height=" + height + "width=" + width);
        this.activity.autographView.init(width, height);
       
        this.activity.autographView.clear();
       
        this.activity.autographView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
