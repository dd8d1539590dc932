/*
 * Calls ShangHuiBaoMoreDialog.sendResult when the back key goes down, so back acts like the click
 * listener.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShangHuiBaoMoreKeyListener implements android.content.DialogInterface.OnKeyListener{
    final ShangHuiBaoMoreDialog dialog;

    ShangHuiBaoMoreKeyListener(ShangHuiBaoMoreDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.sendResult();
        // Returning false leaves the key unconsumed, so the dialog's default back handling also
        // runs.
        return false;
    }
}
