package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TuiTuiShareKeyListener implements android.content.DialogInterface.OnKeyListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareKeyListener(TuiTuiShareDialog tuituisharedialog){
        dialog = tuituisharedialog;
    }

    /**
     * Back key-down reports result 0, matching the share click. Returning false keeps default back
     * handling.
     */
    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            dialog.sendResult(0);
        return false;
    }
}
