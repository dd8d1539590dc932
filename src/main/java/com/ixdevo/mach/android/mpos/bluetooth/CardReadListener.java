/*
 * Forwards reader status bytes from a chip-card transaction: status 2 posts 5007 to the owning
 * manager's handler, statuses 1 and 3 are only logged, and any other value is ignored.
 */
package com.ixdevo.mach.android.mpos.bluetooth;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.util.AppLog;

class CardReadListener implements com.mf.mpos.pub.request.TransRequest.StatusListener {

    final BluetoothPosManager owner;

    CardReadListener(BluetoothPosManager blueManager) {
        owner = blueManager;
    }

    @Override
    public void onStatus(byte b) {
        switch (b) {
            case 1:
                AppLog.logDebug(PosManager.TAG, "等待刷卡");
                break;
            case 2:
                AppLog.logDebug(PosManager.TAG, "正在读卡");
                owner.sendMessage(owner.handler, 5007);
                break;
            case 3:
                AppLog.logDebug(PosManager.TAG, "等待用户输入密码");
                break;
        }
    }
}
