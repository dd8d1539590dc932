/*
 * Handler for the assistant activity. Message 9 carries an IbeaconBean in obj and starts opening
 * that beacon; any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class WechatShakeAssistantMessageHandler extends Handler {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantMessageHandler(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                IbeaconBean beacon = (IbeaconBean) msg.obj;
                activity.startOpening(beacon);
                break;
        }
    }

}
