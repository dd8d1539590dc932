package com.ixdevo.mach.android.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class InputWechatGoodsTypeKeyListener implements android.content.DialogInterface.OnKeyListener{
    final InputWechatGoodsTypeInfoDialog dialog;

    InputWechatGoodsTypeKeyListener(InputWechatGoodsTypeInfoDialog inputwechatgoodstypeinfodialog){
        dialog = inputwechatgoodstypeinfodialog;
    }

    /**
     * Back key-down sends 4 without dismissing here. Returning false leaves the key to default
     * handling.
     */
    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent){
        // back key pressed
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN){
            Message message = new Message();
            message.what = 4;
            if(dialog.handler != null)
                dialog.handler.sendMessage(message);
        }
        return false;
    }
}
