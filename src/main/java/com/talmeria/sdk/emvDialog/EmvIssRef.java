package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqEmvLib;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.IssRefContent;

/**
 * Issuer referral; with no operator to call the issuer, the referral is declined.
 */
public class EmvIssRef extends EmvDialog {
    public EmvIssRef(Context context, IssRefContent content, ArqService2 service) {
        super(context, service);
        answer(0x08, (byte) ArqEmvLib.IssReqRes.DENIAL.ordinal());
    }
}
