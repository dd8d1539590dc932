/*
 * Handles top bar clicks for LeshuaXiaoiBuyActivity: the left button finishes the activity through
 * _this, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class BuyTopBarListener implements TopBarListener {
    final LeshuaXiaoiBuyActivity activity;

    BuyTopBarListener(LeshuaXiaoiBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }

}
