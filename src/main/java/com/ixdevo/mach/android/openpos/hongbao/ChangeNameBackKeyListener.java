/*
 * Dismisses an IbeaconChangeNameDialog when the back key goes down.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChangeNameBackKeyListener implements DialogInterface.OnKeyListener {
    final IbeaconChangeNameDialog dialog;

    ChangeNameBackKeyListener(IbeaconChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so the default key handling still runs
        // after the dismiss.
        return false;
    }
}
