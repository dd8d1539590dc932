/*
 * Handler for the edit screen that turns message codes into photo actions: what 1 starts taking a
 * photo, what 2 starts picking one, and any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Handler;
import android.os.Message;

class EditActivityHandler extends Handler {

    final WechatShakeEditActivity activity;

    EditActivityHandler(WechatShakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.takePhoto();
                break;
            case 2:
                activity.pickPhoto();
                break;
        }
    }
}
