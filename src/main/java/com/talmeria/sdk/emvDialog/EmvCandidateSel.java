package com.talmeria.sdk.emvDialog;

import android.content.Context;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.CandidateList;

/**
 * Application selection; the first candidate, the one of highest priority, is taken.
 */
public class EmvCandidateSel extends EmvDialog {
    public EmvCandidateSel(Context context, CandidateList candidates, ArqService2 service) {
        super(context, service);
        answer(0x09, (byte) 0);
    }
}
