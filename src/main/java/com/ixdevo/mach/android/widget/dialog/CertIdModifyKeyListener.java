/*
 * Dismisses the owning CertIdModifyDialog when the back key goes down and leaves every other key
 * alone.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CertIdModifyKeyListener implements android.content.DialogInterface.OnKeyListener{
    final CertIdModifyDialog dialog;

    CertIdModifyKeyListener(CertIdModifyDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs after the dismiss.
        return false;
    }
}
