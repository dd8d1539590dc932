/*
 * Posted by the transform click handler 1300 ms after it disables the button; running it makes the
 * button accept taps again.
 */
package com.ixdevo.mach.android.openpos.income;

/**
 * 在指定的时间后，重新使定时关闭的button可用
 */
class EnableButtonRunnable implements Runnable
{
    final IncomeInputAutographActivity activity;
   
    EnableButtonRunnable(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void run()
    {
        this.activity.transformButton.setEnabled(true);
    }
}
