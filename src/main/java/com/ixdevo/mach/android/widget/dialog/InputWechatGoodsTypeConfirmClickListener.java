/*
 * Checks the goods-type choice in InputWechatGoodsTypeInfoDialog. Once a type is chosen, it
 * dismisses the dialog and posts the matching code to the handler.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class InputWechatGoodsTypeConfirmClickListener implements android.view.View.OnClickListener{
    final InputWechatGoodsTypeInfoDialog dialog;

    InputWechatGoodsTypeConfirmClickListener(InputWechatGoodsTypeInfoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        // index 0 means no goods type has been chosen yet
        if(dialog.selectedIndex == 0)
            PosCommonUtils.showTitledDialog(dialog.context, "\u8BF7\u9009\u62E9\u5546\u54C1\u7C7B\u522B");
        else{
            // The dialog is dismissed even when no handler is set, in which case the choice is not
            // passed on.
            dialog.dismiss();
            if(dialog.handler != null){
                Message message = new Message();
                message.what = 1;
                // selectedIndex comes straight from the spinner position, so goodsTypeCodes lines
                // up with the spinner entries; choosing position 2 sends goodsTypeCodes[2].
                message.obj = dialog.goodsTypeCodes[dialog.selectedIndex];
                dialog.handler.sendMessage(message);
            }
        }
    }
}
