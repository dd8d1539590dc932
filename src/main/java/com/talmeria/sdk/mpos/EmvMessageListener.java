/*
 * Receives EMV library events, picks the branch by event name, fills the matching content object
 * from the message and forwards it to the owner's handler as a Message. The message codes run from
 * 1 to 8, and the bundle holds the content under "object", or under "EmvReturn" for the final
 * result. Only this packing happens here; dialogs and result handling run in EmvDialogHandler on
 * the handler's thread. An unknown event name sends nothing.
 */
package com.talmeria.sdk.mpos;

import android.os.Bundle;
import android.os.Message;
import android.talmeria.arq.ArqMessage;
import android.talmeria.arq.ArqReceiverListener;
import android.talmeria.arq.CandidateList;
import android.talmeria.arq.CertConfirmContent;
import android.talmeria.arq.DialogContent;
import android.talmeria.arq.EmvReturn;
import android.talmeria.arq.IssRefContent;
import android.talmeria.arq.PinInputContent;

class EmvMessageListener extends ArqReceiverListener.ArqReceiverStub {
    final EmvTransactor owner;
    EmvMessageListener(EmvTransactor owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(ArqMessage msg) {
        // One bundle and three content objects are created for every event, whatever its name;
        // each branch uses at most one of them.
        Bundle extras=new Bundle();
        DialogContent dialogContent=new DialogContent();
        CandidateList candidateList=new CandidateList();
        CertConfirmContent certContent=new CertConfirmContent();
        if (msg.getEventName().equals("emv.provider.prompt_dialog")) {
            msg.handleDialog(dialogContent);
            Message hmsg = owner.handler.obtainMessage(1);
            extras.putParcelable("object", dialogContent);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.confirm_dialog")) {
            msg.handleConfirmDialog(dialogContent);
            Message hmsg = owner.handler.obtainMessage(2);
            extras.putParcelable("object", dialogContent);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.acctype_Sel_dialog")) {
            // The account type is stored with putInt, matching the getInt read in the handler's
            // case 3.
            int accType = msg.getAccountType();
            Message hmsg = owner.handler.obtainMessage(3);
            extras.putInt("object", accType);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.issRef_dialog")) {
            IssRefContent issRefContent=new IssRefContent();
            msg.handleIssRef(issRefContent);
            Message hmsg = owner.handler.obtainMessage(4);
            extras.putParcelable("object", issRefContent);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);

        } else if (msg.getEventName().equals("emv.provider.candidate_Sel_dialog")) {
            msg.handleCandidateList(candidateList);

            Message hmsg = owner.handler.obtainMessage(5);
            extras.putParcelable("object", candidateList);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.cert_confirm_dialog")) {
            msg.handleCertConfirm(certContent);
            Message hmsg = owner.handler.obtainMessage(6);
            extras.putParcelable("object", certContent);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.pin_input_notification")) {

            PinInputContent pinContent=new PinInputContent();
            msg.handlePinInput(pinContent);
            Message hmsg = owner.handler.obtainMessage(7);
            extras.putParcelable("object", pinContent);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        } else if (msg.getEventName().equals("emv.provider.amt_input_notification")) {
            // amount input notifications are ignored
        } else if (msg.getEventName().equals("emv.provider.emv_return")) {
            EmvReturn emvReturn=new EmvReturn();
            // Needs owner.emvLib, which EmvTransactor's constructor creates before the library can
            // deliver events.
            msg.handleEmvReturn(emvReturn, owner.emvLib);
            // Code 8 is the message that clears busy in the handler, so this branch ends a run
            // from the caller's point of view.
            Message hmsg = owner.handler.obtainMessage(8);
            extras.putParcelable("EmvReturn", emvReturn);
            hmsg.setData(extras);
            owner.handler.sendMessage(hmsg);
        }

    }
}
