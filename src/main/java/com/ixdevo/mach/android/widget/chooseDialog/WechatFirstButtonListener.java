/*
 * Dismisses the dialog when its first button is clicked and, if the handler is set, sends a
 * message with what 1; the other buttons send 2, 3 and 4.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class WechatFirstButtonListener implements View.OnClickListener {

    final WechatShareChooseDialog dialog;

    WechatFirstButtonListener(WechatShareChooseDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (dialog.handler != null){
            Message msg = new Message();

            msg.what = 1;
            dialog.handler.sendMessage(msg);
        }
    }
}
