/*
 * Handles the add screen's top bar. The left button finishes the activity through its _this
 * reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class HongBaoAddTopBarListener implements TopBarListener {

    final HongBaoAddActivity activity;

    HongBaoAddTopBarListener(HongBaoAddActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLeftClick()
    {
        activity._this.finish();
    }

    @Override
    public void onRightClick()
    {
    }

}
