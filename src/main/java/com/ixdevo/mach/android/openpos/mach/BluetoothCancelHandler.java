/*
 * Handles a message that carries an Integer result in obj. A result of zero cancels and clears any
 * open choose dialog, then refreshes the reader state display.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class BluetoothCancelHandler extends Handler {
    final MachBindLeposBlutoothDeviceActivity activity;

    BluetoothCancelHandler(MachBindLeposBlutoothDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be an Integer, because a null value fails on unboxing and any other type fails
        // on the cast.
        if (((Integer) msg.obj).intValue() == 0) {
            if (activity.chooseDialog != null) {
                activity.chooseDialog.cancel();
                activity.chooseDialog = null;
            }
            // The stored readcardbeforePluged flag, which defaults to false when absent, is the
            // state passed on.
            activity.onReaderStateChanged(activity.settingsForNormal.getBoolean("readcardbeforePluged", false));
        }
    }
}
