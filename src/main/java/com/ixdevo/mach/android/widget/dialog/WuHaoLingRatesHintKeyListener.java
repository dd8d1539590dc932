package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WuHaoLingRatesHintKeyListener implements android.content.DialogInterface.OnKeyListener{
    final WuHaoLingRatesHintDialog dialog;

    WuHaoLingRatesHintKeyListener(WuHaoLingRatesHintDialog wuhaolingrateshintdialog){
        dialog = wuhaolingrateshintdialog;
    }

    /**
     * Back key-down closes the hint. Returning false still lets the dialog's default back handling
     * run.
     */
    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        return false;
    }
}
