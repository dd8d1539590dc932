/*
 * Finds the first checked row in the dialog's checkStates and posts its index to the handler as
 * message code 2, boxed in obj.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class CommonTemplateSendSelectClickListener implements android.view.View.OnClickListener{
    final CommonTemplateDialog dialog;

    CommonTemplateSendSelectClickListener(CommonTemplateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        // index of the first checked entry, 0 if none is checked
        Integer integer = Integer.valueOf(0);
        int i = 0;
        do{
            if(i >= dialog.checkStates.size()){
                // This is reached only when no entry is true, so an empty or all-false list gives
                // 0, the same value as a checked first row.
                i = integer.intValue();
                break;
            }
            // The loop stops at the first true entry; for example, [false, true, true] stops at
            // index 1.
            if(dialog.checkStates.get(i).booleanValue())
                break;
            i++;
        } while(true);
        Message message = new Message();
        message.what = 2;
        message.obj = Integer.valueOf(i);
        dialog.handler.sendMessage(message);
    }
}
