/*
 * Handed to the signature pad through setTouchMsgHandler. On any message it hides the confirm
 * prompt and calls setDefaultBitmap with null on the pad.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TouchMessageHandler extends Handler {

    private final AutographActivity activity;

    TouchMessageHandler(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.confirmText.setVisibility(View.GONE);
        activity.signView.setDefaultBitmap(null);
    }
}
