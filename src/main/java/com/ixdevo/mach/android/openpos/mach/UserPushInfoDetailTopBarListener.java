/*
 * Top bar callbacks for a push message detail screen: the left button finishes it, and the right
 * button deletes the shown message through deleteNews and then finishes, so the deletion always
 * comes before the screen closes.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class UserPushInfoDetailTopBarListener implements TopBarListener {
    final UserPushInfoDetailActivity activity;

    UserPushInfoDetailTopBarListener(UserPushInfoDetailActivity activity) {
        this.activity = activity;
    }


    // 点击Back按钮，关闭当前界面，返回到列表界面
    @Override
    public void onLeftClick() {
        // 关闭对应的界面
        activity._this.finish();
    }

    // 点击删除按钮，删除对应的推送信息, 并返回到列表界面
    @Override
    public void onRightClick() {

        // 删除推送信息
        activity.deleteNews();
        // 关闭对应的界面
        activity._this.finish();
    }

}
