/*
 * Action bar adapter for the system news detail screen: tapping the navigation control finishes
 * the SystemNewsDetailActivity passed to the constructor.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class DetailBackListener extends CommonActionBar.ActionBarClickAdapter {
    final SystemNewsDetailActivity activity;

    DetailBackListener(SystemNewsDetailActivity systemNewsDetailActivity) {
        this.activity = systemNewsDetailActivity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
