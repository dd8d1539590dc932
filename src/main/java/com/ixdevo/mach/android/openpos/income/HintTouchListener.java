/*
 * Hides the signature hint as soon as the hint text itself is touched, so the hint does not stay
 * over the pad; setListeners attaches it to confirmTextView.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.MotionEvent;
import android.view.View;

class HintTouchListener
    implements android.view.View.OnTouchListener
{
    final IncomeInputAutographActivity activity;
   
    HintTouchListener(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Returning false leaves the touch to the view's other handling.
        this.activity.confirmTextView.setVisibility(View.GONE);
        return false;
    }
}
