/*
 * On a click, closes the TuiTuiShareChooseDialog and, if it has a handler, sends that handler a
 * message whose what is 9, even without a handler it still closes.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class TuiShareQrCodeClickListener implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiShareQrCodeClickListener(TuiTuiShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.handler != null) {
            Message msg = new Message();
            msg.what = 9;
            dialog.handler.sendMessage(msg);
        }
    }
}
