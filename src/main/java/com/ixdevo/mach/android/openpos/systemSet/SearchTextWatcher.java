package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.mach.listener.TextWatcherAdapter;

class SearchTextWatcher extends TextWatcherAdapter
{
    SearchTextWatcher(DeviceTraditonPOSActivity devicetraditonposactivity)
    {
        activity = devicetraditonposactivity;
        super();
    }

    /**
     * Filters the device list again on every text change. The change range arguments are not used.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        activity.filterDeviceList();
    }

    final DeviceTraditonPOSActivity activity;
}
