/*
 * Posts message code 4 to InputWechatGoodsTypeInfoDialog's handler when the back key goes down. It
 * does not dismiss the dialog itself.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class InputWechatGoodsTypeKeyListener implements android.content.DialogInterface.OnKeyListener{
    final InputWechatGoodsTypeInfoDialog dialog;

    InputWechatGoodsTypeKeyListener(InputWechatGoodsTypeInfoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
        // back key pressed
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            Message message = new Message();
            message.what = 4;
            if(dialog.handler != null)
                dialog.handler.sendMessage(message);
        }
        // Returning false keeps the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
