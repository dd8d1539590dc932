package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WuHaoLingSignKeyListener implements android.content.DialogInterface.OnKeyListener{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignKeyListener(WuHaoLingSignDialog wuhaolingsigndialog){
        dialog = wuhaolingsigndialog;
    }

    /**
     * Back key-down dismisses. Returning false leaves the event to default handling too.
     */
    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            dialog.dismiss();
        return false;
    }
}
