/*
 * Given to the too-simple-signature dialog. On any message it empties the signature pad and shows
 * the confirm prompt again, without touching the drawing cache or the stored bitmap.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClearMessageHandler extends Handler {

    private final AutographActivity activity;

    ClearMessageHandler(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.signView.clear();
        activity.confirmText.setVisibility(View.VISIBLE);
    }
}
