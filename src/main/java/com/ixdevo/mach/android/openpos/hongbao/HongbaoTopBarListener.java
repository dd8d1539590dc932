/*
 * Handles top bar clicks for LeshuaXiaoiHongbaoActivity: the left button finishes the activity
 * through _this, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class HongbaoTopBarListener implements TopBarListener {
    final LeshuaXiaoiHongbaoActivity activity;

    HongbaoTopBarListener(LeshuaXiaoiHongbaoActivity activity) {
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
