/*
 * Resets the signature pad after a too-simple signature is rejected. Any message clears signView
 * and shows confirmText again, undoing the hide done by WuHaoLingSignTouchListener.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WuHaoLingSignClearHandler extends Handler{
    final WuHaoLingSignSubmitClickListener listener;

    WuHaoLingSignClearHandler(WuHaoLingSignSubmitClickListener listener){
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message){
        listener.dialog.signView.clear();
        listener.dialog.confirmText.setVisibility(View.VISIBLE);
    }
}
