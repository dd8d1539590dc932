/*
 * Closes the share dialog on click and, when a handler is present, sends it a message with what 2
 * to report this choice.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class TuiTuiMomentsListener  implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiTuiMomentsListener(TuiTuiShareChooseDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (dialog.handler != null){
            Message msg = new Message();

            msg.what = 2;
            dialog.handler.sendMessage(msg);
        }
    }
}
