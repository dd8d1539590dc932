/*
 * Dismisses TuiTuiRecommendDialog when the back key goes down.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TuiTuiRecommendKeyListener implements android.content.DialogInterface.OnKeyListener{
    final TuiTuiRecommendDialog dialog;

    TuiTuiRecommendKeyListener(TuiTuiRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        // Returning true consumes every key event the dialog receives, not just back. Default key
        // handling therefore never runs, and the dialog closes only through the dismiss above.
        return true;
    }
}
