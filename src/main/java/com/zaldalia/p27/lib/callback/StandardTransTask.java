/*
 * Runs the standard transaction on a worker thread with the controller's swiperMode and amount. It
 * stores the reply in resultMap and posts 1026, so parsePbocTransTlv builds the card info on the
 * handler's thread.
 */
package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.util.BlueUtils;

class StandardTransTask implements Runnable {

    final EventHandler controller;

    StandardTransTask(EventHandler controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        BlueUtils.debug("CDCSwiperController", "dealPBOCStandTrans before..." +
                String.valueOf(this.controller.controller.swiperMode));
        this.controller.controller.resultMap = this.controller.controller.bleManager.dealPBOCStandTrans(this.controller.controller.swiperMode,
                this.controller.controller.amount);
        this.controller.controller.mainHandler.sendEmptyMessage(1026);
    }
}
