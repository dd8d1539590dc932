/*
 * Handler that turns message codes 1 to 8 from EmvMessageListener into actions on the thread it
 * was created on. Codes 1 to 6 open an EMV dialog built from the bundle's "object" entry, and code
 * 7 starts PIN entry. Code 8 clears the owner's busy flag and passes the EmvReturn to
 * EmvTransactor.handleReturn. Any other code is ignored. The codes must stay in step with those
 * sent by the listener.
 */
package com.talmeria.sdk.mpos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.talmeria.arq.ArqPinManager;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.CandidateList;
import android.talmeria.arq.CertConfirmContent;
import android.talmeria.arq.DialogContent;
import android.talmeria.arq.EmvReturn;
import android.talmeria.arq.IssRefContent;

import com.talmeria.sdk.emvDialog.EmvAcctypeSel;
import com.talmeria.sdk.emvDialog.EmvAffirmDialog;
import com.talmeria.sdk.emvDialog.EmvCandidateSel;
import com.talmeria.sdk.emvDialog.EmvCertConfirm;
import com.talmeria.sdk.emvDialog.EmvIssRef;
import com.talmeria.sdk.emvDialog.EmvNotification;

class EmvDialogHandler extends Handler {
    final EmvTransactor owner;
    EmvDialogHandler(EmvTransactor owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();

        switch (msg.what) {
            case 1:
                // Casting through Object allows the cast to ArqService2. It fails at runtime if
                // service is not one.
                new EmvNotification(owner.context, (DialogContent) b.getParcelable("object"), (ArqService2) (Object) owner.service);
                break;
            case 2:
                new EmvAffirmDialog(owner.context, (DialogContent) b.getParcelable("object"), (ArqService2) (Object) owner.service);
                break;
            case 3:
                // Code 3 carries an int under the same key, so it is read with getInt rather than
                // getParcelable.
                new EmvAcctypeSel(owner.context, b.getInt("object"), (ArqService2) (Object) owner.service);
                break;
            case 4:
                new EmvIssRef(owner.context, (IssRefContent) b.getParcelable("object"), (ArqService2) (Object) owner.service);
                break;
            case 5:
                new EmvCandidateSel(owner.context, (CandidateList) b.getParcelable("object"), (ArqService2) (Object) owner.service);
                break;
            case 6:
                new EmvCertConfirm(owner.context, (CertConfirmContent) b.getParcelable("object"), (ArqService2) (Object) owner.service);
                break;
            case 7:
                new ArqPinManager(owner.context, owner.service).startEmv(0, new byte[8]);
                break;
            case 8:
                // busy is cleared before handleReturn, so a start or finishOnline call made from
                // inside the result callbacks is accepted rather than dropped.
                owner.busy = false;
                EmvReturn emvReturn = (EmvReturn) b.getParcelable("EmvReturn");
                owner.handleReturn(emvReturn);
                break;
        }
    }
}
