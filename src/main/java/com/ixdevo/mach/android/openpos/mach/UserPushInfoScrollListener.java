/*
 * Records the list's scroll position on the activity. firstVisible is updated only when scrolling
 * stops. topOffset, the pixel top of the first child view, is updated on every scroll-state change
 * while items is not null.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AbsListView;

class UserPushInfoScrollListener implements AbsListView.OnScrollListener {
    final UserPushInfoActivity activity;

    UserPushInfoScrollListener(UserPushInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int state) {
        View view;
        int top;
        // 缓存界面的位置信息
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // firstVisible is left unchanged during flings and touch scrolls and updated only at
            // the idle state.
            activity.firstVisible = activity.listView.getFirstVisiblePosition();
        }
        if (activity.items != null) {
            // 缓存界面当前项目的top
            view = activity.listView.getChildAt(0);
            // With no child views the offset is 0; a first row scrolled 20 pixels up gives -20.
            top = view != null ? view.getTop() : 0;
            activity.topOffset = top;
        }
    }
}
