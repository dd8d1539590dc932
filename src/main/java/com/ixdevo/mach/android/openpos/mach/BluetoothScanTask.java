/*
 * Timer task that posts an empty message to the activity's uiHandler on every tick and does
 * nothing while uiHandler is null.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import java.util.TimerTask;

class BluetoothScanTask extends TimerTask {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothScanTask(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.uiHandler != null) {
            Message message = new Message();
            activity.uiHandler.sendMessage(message);
        }
    }
}
