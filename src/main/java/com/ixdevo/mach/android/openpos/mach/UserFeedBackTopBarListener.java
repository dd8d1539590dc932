/*
 * Top bar callbacks for the feedback screen: the left button finishes the activity through _this,
 * and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class UserFeedBackTopBarListener implements TopBarListener {
    final UserFeedBack activity;

    UserFeedBackTopBarListener(UserFeedBack activity) {
        this.activity = activity;
    }


    @Override
    public void onLeftClick() {
        // 关闭当前界面
        activity._this.finish();
    }

    @Override
    public void onRightClick() {

    }

}
