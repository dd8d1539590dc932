/*
 * Top-bar listener for the card limit screen: the left button finishes the activity and the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

// 查看额度页面topbar点击事件，左边返回
class CardLimitTopBarListener implements TopBarListener {
    final MachInfoCardLimitActivity activity;

    CardLimitTopBarListener(MachInfoCardLimitActivity activity) {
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
