package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

class FocusChangeListener
    implements android.view.View.OnFocusChangeListener
{
    FocusChangeListener(DeviceTraditonPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    /**
     * Shows or hides the clear button whenever focus is gained or lost. The hasFocus is not checked.
     */
    public void onFocusChange(View view, boolean hasFocus)
    {
        activity.updateClearVisibility();
    }

    final DeviceTraditonPOSActivity activity;
}
