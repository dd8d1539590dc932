package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher
{
    SearchTextWatcher(DeviceTraditonPOSActivity devicetraditonposactivity)
    {
        activity = devicetraditonposactivity;
    }

    /**
     * Updates the clear button and the bind button on every text change. The change range arguments are not used.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        activity.refreshBindState();
    }

    final DeviceTraditonPOSActivity activity;
}
