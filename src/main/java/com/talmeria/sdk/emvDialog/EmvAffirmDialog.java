package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqEmvLib;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.DialogContent;

/**
 * A confirmation of the kernel; it is confirmed with ENTER.
 */
public class EmvAffirmDialog extends EmvDialog {
    public EmvAffirmDialog(Context context, DialogContent content, ArqService2 service) {
        super(context, service);
        answer(0x06, (byte) ArqEmvLib.ConfirmRes.ENTER.ordinal());
    }
}
