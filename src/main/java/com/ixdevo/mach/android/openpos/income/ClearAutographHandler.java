package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;

/**
 * 清除签名并显示提示
 */
class ClearAutographHandler extends Handler
{
    final IncomeInputAutographActivity activity;
   
    ClearAutographHandler(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void handleMessage(Message msg)
    {
        // Only the hand-drawn pad is cleared. The 0 below is View.VISIBLE, which brings the hint
        // back.
        this.activity.autographView.clear();
        this.activity.confirmTextView.setVisibility(0);
    }
}
