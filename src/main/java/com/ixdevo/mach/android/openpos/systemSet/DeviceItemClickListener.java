package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;

class DeviceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    DeviceItemClickListener(DeviceTraditonPOSActivity devicetraditonposactivity)
    {
        activity = devicetraditonposactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Expects every adapter item to be a MachBindDevieItem. Tapping any row opens the unbind
        // dialog for that row's pinpad id.
        DeviceTraditonPOSActivity.openPasswordDialog(activity, ((MachBindDevieItem)adapterview.getItemAtPosition(i)).getPinpad_id());
    }

    final DeviceTraditonPOSActivity activity;
}
