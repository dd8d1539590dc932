/*
 * Turns BlueManager scan and connection state codes into messages on the controller's main
 * handler, so EventHandler hands them to the callback on that handler's thread. Each post is
 * skipped when the handler is null.
 */
package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.BlueUtils;

class ControllerStateListener implements StateListener {

    final SwiperController controller;

    ControllerStateListener(SwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void onScanState(int state, DcBleDevice device) {
        BlueUtils.debug("CDCSwiperController", "state::" + state);

        // Scan state 1 rebuilds the device list before posting 1063, so the list is ready when the
        // handler reports it; state 0 posts 1064, and other values post nothing.
        if (state == 1) {
            this.controller.refreshDeviceList();
            if (this.controller.mainHandler != null) {
                this.controller.mainHandler.sendEmptyMessage(1063);
            }
        } else if (state == 0) {
            if (this.controller.mainHandler != null) {
                this.controller.mainHandler.sendEmptyMessage(1064);
            }
        }

    }

    @Override
    public void onConnectState(int state, DcBleDevice device) {
        BlueUtils.debug("CDCSwiperController", "state::" + state);
        // Connect state 0 posts 1002 (onDeviceError) and 1 posts 1001 (onDeviceConnected); any
        // other value is treated as a disconnect (1004).
        if (state == 0) {
            if (this.controller.mainHandler != null) {
                this.controller.mainHandler.sendEmptyMessage(1002);
            }
        } else if (state == 1) {
            if (this.controller.mainHandler != null) {
                this.controller.mainHandler.sendEmptyMessage(1001);
            }
        } else if (this.controller.mainHandler != null) {
            this.controller.mainHandler.sendEmptyMessage(1004);
        }

    }
}
