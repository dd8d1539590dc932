package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
        // Only the hand-drawn pad is cleared. Making the hint VISIBLE brings it
        // back.
        this.activity.autographView.clear();
        this.activity.confirmTextView.setVisibility(View.VISIBLE);
    }
}
