package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of the SMS template dialog: what 2 carries the chosen row in obj and puts that
 * template into the SMS text; what 1 is the return button. Both close the dialog.
 */
class TemplateSelectListener extends Handler {
    final InputSmsStoreInfoActivity activity;

    TemplateSelectListener(InputSmsStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            int index = (Integer) msg.obj;
            if (index >= 0 && index < activity.templateContents.size()) {
                activity.smsTextEdit.setText(activity.templateContents.get(index));
                activity.smsTextEdit.setSelection(activity.smsTextEdit.getText().length());
            }
        }
        if (activity.templateDialog != null) {
            activity.templateDialog.dismiss();
            activity.templateDialog = null;
        }
    }
}
