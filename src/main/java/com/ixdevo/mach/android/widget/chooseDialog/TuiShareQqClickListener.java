/*
 * On a click, closes the TuiTuiShareChooseDialog and, if it has a handler, sends that handler a
 * message whose what is 3, even without a handler it still closes.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class TuiShareQqClickListener implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiShareQqClickListener(TuiTuiShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.handler != null) {
            Message msg = new Message();
            msg.what = 3;
            dialog.handler.sendMessage(msg);
        }
    }
}
