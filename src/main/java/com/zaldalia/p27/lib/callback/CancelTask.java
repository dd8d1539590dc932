/*
 * Runs on a worker thread to cancel the device's pending send, then posts 1024 so EventHandler
 * calls onSwipeCancelled.
 */
package com.zaldalia.p27.lib.callback;

class CancelTask implements Runnable {

    final SwiperController controller;

    CancelTask(SwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.bleManager.cancelTransOnlySend();
        this.controller.mainHandler.sendEmptyMessage(1024);
    }
}
