package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher
{
    SearchTextWatcher(DeviceTraditonPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    /**
     * Updates the clear button and the bind button on every text change. The change range arguments are not used.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.refreshBindState();
    }

    final DeviceTraditonPOSActivity activity;
}
