/*
 * Hides WuHaoLingSignDialog.confirmText on any message, ignoring its code and payload;
 * WuHaoLingSignTouchListener does the same hide on touch.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WuHaoLingSignHideHandler extends Handler{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignHideHandler(WuHaoLingSignDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message){
        dialog.confirmText.setVisibility(View.GONE);
    }
}
