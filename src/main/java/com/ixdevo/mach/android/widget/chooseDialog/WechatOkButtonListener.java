/*
 * Dismisses the dialog when its OK button is clicked and, if the handler is set, sends a message
 * with what 4 to report that choice.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class WechatOkButtonListener implements View.OnClickListener {

    final WechatShareChooseDialog dialog;

    WechatOkButtonListener(WechatShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.handler != null) {
            Message msg = new Message();

            msg.what = 4;
            dialog.handler.sendMessage(msg);
        }
    }
}
