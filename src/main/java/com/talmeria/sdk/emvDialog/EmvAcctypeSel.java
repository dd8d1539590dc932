/*
 * Answers the kernel's account-type question (id 0x07) from the constructor, sending the ordinal
 * of AccountSelRes.Default; building the object is the reply.
 */
package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqEmvLib;
import android.talmeria.arq.ArqService2;

/**
 * Account type selection; the default account is taken.
 */
public class EmvAcctypeSel extends EmvDialog {
    public EmvAcctypeSel(Context context, int accountType, ArqService2 service) {
        super(context, service);
        answer(0x07, (byte) ArqEmvLib.AccountSelRes.Default.ordinal());
    }
}
