/*
 * Receives the outcome of CardReaderStateListener's wait for the reader: false shows the
 * activity's no-device hint, and true does nothing.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.mpos.DeviceStateListener;

class ReaderConnectCallback implements DeviceStateListener {
    final CardReaderStateListener parent;
    ReaderConnectCallback(CardReaderStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStateChanged(boolean state) {
        if (!state) {
            parent.activity.showNoDeviceHint();
        }
    }
}
