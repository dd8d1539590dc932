/*
 * Closes ShadeDialog on click and then, if a handler is set, posts message code 1 to it.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class ShadeDialogDismissListener implements View.OnClickListener{
    final ShadeDialog dialog;

    ShadeDialogDismissListener(ShadeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        // The dismiss comes first, so the dialog is already closing when the handler receives the
        // message.
        dialog.dismiss();
        if(dialog.handler != null){
            Message message = new Message();
            message.what = 1;
            dialog.handler.sendMessage(message);
        }
    }
}
