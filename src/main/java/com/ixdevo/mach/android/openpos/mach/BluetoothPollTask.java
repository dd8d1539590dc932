/*
 * Timer task that posts an empty message to the activity's pollHandler on every tick, which moves
 * the check onto that handler's thread; a tick is skipped while pollHandler is null.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import java.util.TimerTask;

class BluetoothPollTask extends TimerTask {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothPollTask(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pollHandler != null) {
            Message message = new Message();
            activity.pollHandler.sendMessage(message);
        }
    }
}
