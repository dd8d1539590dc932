package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CertIdModifyKeyListener implements android.content.DialogInterface.OnKeyListener{
    final CertIdModifyDialog dialog;

    CertIdModifyKeyListener(CertIdModifyDialog certidmodifydialog){
        dialog = certidmodifydialog;
    }

    /**
     * Back key-down dismisses. Returning false keeps default back handling as well.
     */
    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        return false;
    }
}
