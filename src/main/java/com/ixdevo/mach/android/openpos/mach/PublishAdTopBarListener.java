/*
 * Forwards top bar clicks on the ad publishing screen to the activity. Left runs doBack and right
 * runs doRightBtnClick, so the behaviour itself lives in the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PublishAdTopBarListener
        implements TopBarListener {
    final MachPublishAdWebViewActivity activity;

    PublishAdTopBarListener(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity.doBack();
    }

    @Override
    public void onRightClick() {
        this.activity.doRightBtnClick();
    }
}
