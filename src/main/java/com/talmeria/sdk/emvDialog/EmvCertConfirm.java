/*
 * Answers the kernel's certificate question (id 0x0A) from the constructor with ENTER's ordinal;
 * building the object sends the reply.
 */
package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqEmvLib;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.CertConfirmContent;

/**
 * Cardholder certificate check; it is confirmed with ENTER.
 */
public class EmvCertConfirm extends EmvDialog {
    public EmvCertConfirm(Context context, CertConfirmContent content, ArqService2 service) {
        super(context, service);
        answer(0x0A, (byte) ArqEmvLib.ConfirmRes.ENTER.ordinal());
    }
}
