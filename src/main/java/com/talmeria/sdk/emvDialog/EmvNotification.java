package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.DialogContent;
import android.util.Log;

/**
 * A prompt of the kernel; it is logged and acknowledged.
 */
public class EmvNotification extends EmvDialog {
    public EmvNotification(Context context, DialogContent content, ArqService2 service) {
        super(context, service);
        Log.i("EmvNotification", content == null ? "" : content.getText());
        answer(0x05);
    }
}
