/*
 * Reports a confirm click to FlingConfirmDialog's handler, choosing the message code by whether
 * the read checkbox is ticked.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class FlingConfirmClickListener implements android.view.View.OnClickListener{
    final FlingConfirmDialog dialog;

    FlingConfirmClickListener(FlingConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        if(dialog.handler != null && dialog.readCheckBox != null && dialog.readCheckBox.isChecked()){
            Message message = new Message();
            message.what = 1;
            dialog.handler.sendMessage(message);
        } else if(dialog.handler != null){
            Message message = new Message();
            message.what = 3;
            dialog.handler.sendMessage(message);
        }
    }
}
