/*
 * Finishes the swipe-card limit details screen when the action bar's navigate button is clicked,
 * using the activity from the constructor.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class SwipeCardLimitBackListener extends  CommonActionBar.ActionBarClickAdapter {

    final LimitDetailsSwipeCardActivity activity;

    SwipeCardLimitBackListener(LimitDetailsSwipeCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
