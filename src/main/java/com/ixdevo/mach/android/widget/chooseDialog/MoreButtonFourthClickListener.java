/*
 * On a click, closes the MoreButtonChooseDialog and sends its handler, if one is set, a message
 * whose what is 4.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.os.Message;
import android.view.View;

class MoreButtonFourthClickListener implements View.OnClickListener {
    final MoreButtonChooseDialog dialog;

    MoreButtonFourthClickListener(MoreButtonChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With no handler the click still closes the dialog.
        if (dialog.handler != null) {
            Message msg = new Message();
            msg.what = 4;
            dialog.handler.sendMessage(msg);
        }
    }
}
