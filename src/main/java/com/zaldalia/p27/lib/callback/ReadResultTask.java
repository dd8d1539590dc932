/*
 * Reads the card number on a worker thread, keeps the reply in resultMap and posts 1022, so
 * parseTrackInfo handles it.
 */
package com.zaldalia.p27.lib.callback;

class ReadResultTask implements Runnable {

    final EventHandler controller;

    ReadResultTask(EventHandler controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.controller.resultMap = this.controller.controller.bleManager.getCardNumber();
        this.controller.controller.mainHandler.sendEmptyMessage(1022);
    }
}
