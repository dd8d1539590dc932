/*
 * Sends the stored online result to the device on a worker thread, keeps the reply in resultMap
 * and posts 1028, so dealPbocTwoTlv handles it.
 */
package com.zaldalia.p27.lib.callback;

class OnlineResultTask implements Runnable {

    final EventHandler controller;

    OnlineResultTask(EventHandler controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.controller.resultMap = this.controller.controller.bleManager.dealPBOCStandTransTwo(null, this.controller.controller.onlineResult);
        this.controller.controller.mainHandler.sendEmptyMessage(1028);
    }
}
