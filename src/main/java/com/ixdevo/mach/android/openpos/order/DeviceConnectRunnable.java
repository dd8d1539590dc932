/*
 * Runnable that, when run, passes the order detail activity's _this, device and deviceIndex to
 * PosCommonUtils.exitApp; it keeps no state besides the activity reference.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.util.PosCommonUtils;

class DeviceConnectRunnable implements Runnable {

    final OrderDetailActivity orderDetailActivity;

    DeviceConnectRunnable(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void run() {
        PosCommonUtils.exitApp(orderDetailActivity._this, orderDetailActivity.device, orderDetailActivity.deviceIndex);
    }
}
