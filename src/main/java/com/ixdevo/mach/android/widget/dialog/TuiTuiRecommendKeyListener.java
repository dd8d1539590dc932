package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TuiTuiRecommendKeyListener implements android.content.DialogInterface.OnKeyListener{
    final TuiTuiRecommendDialog dialog;

    TuiTuiRecommendKeyListener(TuiTuiRecommendDialog tuituirecommenddialog){
        dialog = tuituirecommenddialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        // Returning true consumes every key, back included, so the dismiss above is the only way
        // back closes it.
        return true;
    }
}
