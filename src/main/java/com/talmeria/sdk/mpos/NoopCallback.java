/*
 * Callback2 that DeviceController.init passes to ArqService2; its run does nothing.
 */
package com.talmeria.sdk.mpos;

import android.talmeria.arq.Callback2;

class NoopCallback implements Callback2 {
    final DeviceController controller;

    NoopCallback(DeviceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
