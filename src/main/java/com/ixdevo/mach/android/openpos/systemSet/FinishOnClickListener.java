/*
 * Closes the DeviceTraditonPOSActivity when the action bar's navigate button is clicked. Other
 * action bar clicks keep the adapter's default behavior.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinishOnClickListener extends CommonActionBar.ActionBarClickAdapter
{
    FinishOnClickListener(DeviceTraditonPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onNavigateClick(View view)
    {
        activity.finish();
    }

    final DeviceTraditonPOSActivity activity;
}
