/*
 * Top bar handler for the edit screen: the left button finishes the activity and the right button
 * does nothing.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class EditTopBarListener implements TopBarListener {

    final WechatShakeEditActivity activity;

    EditTopBarListener(WechatShakeEditActivity activity) {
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
