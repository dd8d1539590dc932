/*
 * Finishes the home scan-code or swipe-card screen when its action bar's navigate button is
 * clicked, through the activity held here.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class HomeScanBackListener extends CommonActionBar.ActionBarClickAdapter{

    final HomeScanCodeOrSwipeCardActivity activity;

    HomeScanBackListener(HomeScanCodeOrSwipeCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
