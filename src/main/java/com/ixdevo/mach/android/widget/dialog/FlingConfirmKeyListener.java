/*
 * Reports a back press on FlingConfirmDialog to its handler. It sends code 4 when the read
 * checkbox is ticked and code 5 otherwise, the back-key counterparts of codes 1 and 3 from
 * FlingConfirmClickListener.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class FlingConfirmKeyListener implements android.content.DialogInterface.OnKeyListener{
    final FlingConfirmDialog dialog;

    FlingConfirmKeyListener(FlingConfirmDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            if(dialog.handler != null && dialog.readCheckBox != null && dialog.readCheckBox.isChecked()){
                Message message = new Message();
                message.what = 4;
                dialog.handler.sendMessage(message);
            } else if(dialog.handler != null){
                Message message = new Message();
                message.what = 5;
                dialog.handler.sendMessage(message);
            }
        // Returning false leaves the back key unconsumed, so the dialog's default back handling
        // also runs.
        return false;
    }
}
