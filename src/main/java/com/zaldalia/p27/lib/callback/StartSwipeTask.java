package com.zaldalia.p27.lib.callback;

import com.zaldalia.p27.lib.util.BlueUtils;

class StartSwipeTask implements Runnable {

    final SwiperController controller;

    private final long timeout;

    private final String amount;

    StartSwipeTask(SwiperController controller, long timeout, String amount) {
        this.controller = controller;

        this.timeout = timeout;
        this.amount = amount;
    }

    @Override
    public void run() {
        this.controller.swipeState = '\u0003';
        if (this.controller.bleManager != null) {
            this.controller.swiping = true;
            this.controller.resultMap = this.controller.bleManager.startCSwiper(this.controller.swipeState, (int) this.timeout,
                    this.controller.swiperExtra, this.amount, this.controller.swiperMode);
            this.controller.swiping = false;
            this.controller.swiperExtra = null;
            this.controller.busy = false;
            BlueUtils.debug("CDCSwiperController", "startCSwiper end......");
            this.controller.mainHandler.sendEmptyMessage(1014);
        } else {
            BlueUtils.info("CDCSwiperController", "startCSwiper... m_blueManager is null");
        }
    }
}
