package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

class FocusChangeListener
    implements android.view.View.OnFocusChangeListener
{
    FocusChangeListener(DeviceTraditonPOSActivity devicetraditonposactivity)
    {
        activity = devicetraditonposactivity;
    }

    /**
     * Refreshes the list whenever focus is gained or lost. The flag is not checked.
     */
    public void onFocusChange(View view, boolean flag)
    {
        activity.refreshDeviceList();
    }

    final DeviceTraditonPOSActivity activity;
}
