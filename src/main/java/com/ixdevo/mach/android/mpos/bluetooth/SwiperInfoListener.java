/*
 * Posts result 5007 to the owning manager's handler when a swiper message exactly equals the
 * reading-in-progress text; every message is logged.
 */
package com.ixdevo.mach.android.mpos.bluetooth;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.util.AppLog;

class SwiperInfoListener implements com.mf.mpos.pub.swiper.MessageListener {

    final BluetoothPosManager owner;

    SwiperInfoListener(BluetoothPosManager blueManager) {
        owner = blueManager;
    }

    // 正在读卡，请勿拔卡..
    @Override
    public void onMessage(String message) {
        AppLog.logDebug(PosManager.TAG, "sinfo = " + message);

        if ("正在读卡，请勿拔卡..".equals(message)) {
            owner.sendMessage(owner.handler, 5007);
        }
    }
}
