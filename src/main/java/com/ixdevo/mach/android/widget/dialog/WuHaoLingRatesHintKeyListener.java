/*
 * Dismisses WuHaoLingRatesHintDialog when the back key goes down.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WuHaoLingRatesHintKeyListener implements android.content.DialogInterface.OnKeyListener{
    final WuHaoLingRatesHintDialog dialog;

    WuHaoLingRatesHintKeyListener(WuHaoLingRatesHintDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        // Returning false leaves the key unconsumed, so the dialog's default back handling also
        // runs after the dismiss.
        return false;
    }
}
