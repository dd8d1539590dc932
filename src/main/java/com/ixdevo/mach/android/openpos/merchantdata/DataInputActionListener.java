/*
 * Action-bar handler for the data input screen. Back finishes without saving, and the right menu
 * calls the activity's saveInput without running the adapter's own right-menu handling.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class DataInputActionListener extends CommonActionBar.ActionBarClickAdapter
{
    final MerchDataInputActivity activity;

    DataInputActionListener(MerchDataInputActivity activity)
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
        this.activity.saveInput();
    }
}
