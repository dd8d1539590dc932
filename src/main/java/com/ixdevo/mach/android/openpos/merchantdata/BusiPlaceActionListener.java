/*
 * Action-bar handler for the business place screen. Back finishes the activity; the right menu
 * first runs the adapter's default handling, then asks the activity to show save success.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BusiPlaceActionListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchBusiPlaceInfoActivity activity;

    BusiPlaceActionListener(MerchBusiPlaceInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view)
    {
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View view)
    {
        super.onRightMenuClick(view);
        this.activity.showSaveSuccess();
    }
}
