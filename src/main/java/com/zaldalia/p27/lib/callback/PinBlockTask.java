/*
 * Requests a PIN block on a worker thread, using the given mode with the controller's swipeState,
 * swiperMode and amount. It then posts 1032 so dealPinBlock reads the reply from resultMap.
 */
package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.util.BlueUtils;

class PinBlockTask implements Runnable {

    final SwiperController controller;

    private final int pinMode;

    PinBlockTask(SwiperController controller, int pinMode) {
        this.controller = controller;

        this.pinMode = pinMode;
    }

    @Override
    public void run() {
        // Without a manager it only logs and posts nothing, so the busy flag set by getPinBlock is
        // left as it is.
        if (this.controller.bleManager != null) {
            this.controller.resultMap = this.controller.bleManager.getPinBlock(this.pinMode,
                    this.controller.swipeState,
                    this.controller.swiperMode,
                    this.controller.amount);
            this.controller.mainHandler.sendEmptyMessage(1032);
        } else {
            BlueUtils.info("CDCSwiperController", "startCSwiper... m_blueManager is null");
        }
    }
}
