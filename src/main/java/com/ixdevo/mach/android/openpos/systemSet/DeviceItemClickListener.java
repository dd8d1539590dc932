/*
 * Opens the password dialog for the pinpad id of the tapped list row, on the
 * DeviceTraditonPOSActivity it was built with.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;

class DeviceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    DeviceItemClickListener(DeviceTraditonPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row item is cast to MachBindDevieItem, so the adapter must hold only that type.
        DeviceTraditonPOSActivity.openPasswordDialog(activity, ((MachBindDevieItem)parent.getItemAtPosition(position)).getPinpad_id());
    }

    final DeviceTraditonPOSActivity activity;
}
