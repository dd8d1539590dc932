/*
 * Reports the Back key on a MoreButtonChooseDialog to the dialog's handler as a message with what
 * 0.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class MoreButtonBackKeyListener implements DialogInterface.OnKeyListener {
    final MoreButtonChooseDialog dialog;

    MoreButtonBackKeyListener(MoreButtonChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of a press is reported, so one press sends one message.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            Message msg = new Message();
            msg.what = 0;
            if (this.dialog.handler != null)
                this.dialog.handler.sendMessage(msg);
        }
        // Returning false leaves the key unconsumed, so the dialog's normal Back handling still
        // runs.
        return false;
    }
}
