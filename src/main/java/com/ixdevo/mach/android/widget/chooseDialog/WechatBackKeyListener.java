/*
 * Reports a back key press on the WechatShareChooseDialog to its handler as a message with what 0,
 * without consuming the key.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class WechatBackKeyListener implements DialogInterface.OnKeyListener {

    final WechatShareChooseDialog dialog;

    WechatBackKeyListener(WechatShareChooseDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press sends one message instead of one for the down and
        // one for the up.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            Message msg = new Message();

            msg.what = 0;
            if (this.dialog.handler != null) {
                this.dialog.handler.sendMessage(msg);
            }
        }

        // Returning false lets the dialog's normal back handling still close it.
        return false;
    }
}
