/*
 * Closes the share dialog on click and, when a handler is present, sends it what 4 so the handler
 * can tell this choice from the others.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class TuiTuiTencentWeiboListener implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiTuiTencentWeiboListener(TuiTuiShareChooseDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (dialog.handler != null){
            Message msg = new Message();

            msg.what = 4;
            dialog.handler.sendMessage(msg);
        }
    }
}
