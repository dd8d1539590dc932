/*
 * Action bar adapter for the news center screen: tapping the navigation control finishes the
 * NotificationNewsCenterActivity given at construction.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class NewsCenterBackListener extends CommonActionBar.ActionBarClickAdapter {
    final NotificationNewsCenterActivity activity;

    NewsCenterBackListener(NotificationNewsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();

    }
}
