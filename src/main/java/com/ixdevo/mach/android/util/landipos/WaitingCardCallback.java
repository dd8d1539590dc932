/*
 * Handles the card wait started by startTransaction: each detected card is sent down its read
 * path, and errors and the insert-card prompt are turned into host messages.
 */
package com.ixdevo.mach.android.util.landipos;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.ixdevo.mach.android.util.AppLog;

class WaitingCardCallback implements BasicReaderListeners.WaitingCardListener {
    final LandiReaderManager manager;

    WaitingCardCallback(LandiReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AppLog.logInfo(LandiReaderManager.logTag, "waitingCard)/onError:" + errMsg + " errCode = " + errCode);
        // Error code 3 is reported as -5009; all others as -5004.
        if (errCode == 3) {
            this.manager.sendMessage(this.manager.callbackHandler, -5009);
        } else {
            this.manager.sendMessage(this.manager.callbackHandler, -5004);
        }
    }

    @Override
    public void onWaitingCardSucc(BasicReaderListeners.CardType cardType) {
        AppLog.logInfo(LandiReaderManager.logTag, "waitingCard/onWaitingCardSucc/ cardType = " + cardType.name());

        // Magnetic cards go to readPan, and IC cards first post 5007 and then start PBOC; any
        // other card type is only logged and no message follows.
        switch (cardType) {
            case MAGNETIC_CARD:
                this.manager.readPan();
                break;
            case IC_CARD:
                this.manager.sendMessage(this.manager.callbackHandler, 5007);
                this.manager.startPboc();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressMsg(String message) {
        AppLog.logInfo(LandiReaderManager.logTag, "waitingCard/onProgressMsg == " + message);
        // Matches the exact prompt text, ignoring case, then sets icPromptShown and posts -5010;
        // every other progress message is only logged.
        if ("请插入IC卡".equalsIgnoreCase(message)) {
            this.manager.icPromptShown = true;
            this.manager.sendMessage(manager.callbackHandler, -5010);
        }
    }
}
