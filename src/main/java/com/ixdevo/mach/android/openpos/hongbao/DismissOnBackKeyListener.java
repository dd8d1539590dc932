/*
 * Dismisses the stored IbeaconBindAddDialog when the back key goes down, acting on the dialog held
 * in the field rather than the one passed to onKey.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final IbeaconBindAddDialog dialog;

    DismissOnBackKeyListener(IbeaconBindAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after the dismiss.
        return false;
    }
}
