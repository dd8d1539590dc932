/*
 * Sends the top bar's left click to HelpCenterActivity.handleBack instead of finishing directly,
 * and ignores the right click.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * <pre>
 *     desc   : 帮助中心页面返回点击事件
 * </pre>
 */
class HelpCenterTopBarListener implements TopBarListener {

    final HelpCenterActivity activity;

    HelpCenterTopBarListener(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.handleBack();
    }

    @Override
    public void onRightClick() {

    }
}
