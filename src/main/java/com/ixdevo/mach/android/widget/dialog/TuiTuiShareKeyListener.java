/*
 * Calls TuiTuiShareDialog.sendResult(0) when the back key goes down, matching
 * TuiTuiShareClickListener; only TuiTuiShareOptionClickListener sends 1.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TuiTuiShareKeyListener implements android.content.DialogInterface.OnKeyListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareKeyListener(TuiTuiShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.sendResult(0);
        // Returning false leaves the key unconsumed.
        return false;
    }
}
