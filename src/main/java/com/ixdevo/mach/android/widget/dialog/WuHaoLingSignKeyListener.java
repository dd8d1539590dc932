/*
 * Dismisses WuHaoLingSignDialog when the back key goes down, without submitting or clearing the
 * signature.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WuHaoLingSignKeyListener implements android.content.DialogInterface.OnKeyListener{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignKeyListener(WuHaoLingSignDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        // Returning false leaves the key unconsumed, so the default back handling also runs.
        return false;
    }
}
