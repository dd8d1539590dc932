/*
 * Posts message code 1, with no payload, to the template dialog's handler when the send button is
 * clicked; the handler decides what the send does.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

class CommonTemplateSendClickListener implements android.view.View.OnClickListener{
    final CommonTemplateDialog dialog;

    CommonTemplateSendClickListener(CommonTemplateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        Message message = new Message();
        message.what = 1;
        dialog.handler.sendMessage(message);
    }
}
