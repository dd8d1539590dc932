/*
 * Connects the signature screen's top bar: the left button opens the same cancel dialog as the
 * back key, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class IncomeInputBackListener implements TopBarListener {
    final IncomeInputAutographActivity activity;
 
    IncomeInputBackListener(IncomeInputAutographActivity activity)
    {
        this.activity = activity;
    }
   
    @Override
    public void onLeftClick()
    {
        this.activity.showCancelDialog();
    }
   
    @Override
    public void onRightClick()
    {
    }
}
