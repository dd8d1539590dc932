/*
 * Handles touch messages from the signature pad, which the activity registers through
 * setTouchMsgHandler: it hides the hint text and passes null to the pad's setDefaultBitmap.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 签名画板触摸消息处理，隐藏提示
 */
class ClearHintHandler extends Handler
{
    final IncomeInputAutographActivity activity;
   
    ClearHintHandler(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void handleMessage(Message msg)
    {
        this.activity.confirmTextView.setVisibility(View.GONE);

        this.activity.autographView.setDefaultBitmap(null);
    }
}
