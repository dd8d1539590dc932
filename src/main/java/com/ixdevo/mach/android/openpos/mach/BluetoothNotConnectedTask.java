/*
 * Runnable that builds the device_not_connected popup over the activity's root view and stores it
 * in progressDialog in place of the previous reference. It shows the popup only while the activity
 * is not finishing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.popup.PopupHelper;

class BluetoothNotConnectedTask implements Runnable {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothNotConnectedTask(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog = new PopupHelper(activity.context, R.layout.device_not_connected, activity.rootView);

        if (!activity.isFinishing()) {
            activity.progressDialog.show();
        }
    }
}
