/*
 * On a click, closes the TuiTuiShareChooseDialog and, if it has a handler, sends that handler a
 * message whose what is 5, even without a handler it still closes.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class TuiShareSinaWeiboClickListener implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiShareSinaWeiboClickListener(TuiTuiShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.handler != null) {
            Message msg = new Message();
            msg.what = 5;
            dialog.handler.sendMessage(msg);
        }
    }
}
