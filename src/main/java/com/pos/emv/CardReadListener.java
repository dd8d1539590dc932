package com.pos.emv;

import android.talmeria.arq.EmvParam;

import com.talmeria.sdk.mpos.WtCallback;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.AppLog;

/**
 * Receives the outcome of one card check. A swiped card goes on to PIN entry (mode 1); a chip
 * card that is inserted or tapped starts the EMV flow (mode 2), which reports to the shared
 * EmvExecCallback.
 */
class CardReadListener implements WtCallback.CardCheckCallback {
    final EmvPosManager owner;

    CardReadListener(EmvPosManager owner) {
        this.owner = owner;
    }

    /**
     * Timeouts and read errors end the session and go to errorHandler as 910 to 912. A stop or
     * the cancel key goes to resultHandler as -15.
     */
    @Override
    public void onCardCheckError(WtCallback.WtCardCheckErrResult result, int errCode) {
        AppLog.logInfo("TALMERIA_POS", "readCard/onCardCheckError--------- >>> " + result + " err:" + errCode);
        owner.resetTrans();
        if (result == WtCallback.WtCardCheckErrResult.ERR_ESC) {
            owner.sendWhat(owner.resultHandler, -15);
        } else if (result == WtCallback.WtCardCheckErrResult.ERR_TIME_OUT) {
            owner.sendWithError(owner.errorHandler, 910, "刷卡超时", errCode);
        } else if (result == WtCallback.WtCardCheckErrResult.ERR_MAG_DATA_ENCRYPT_FAIL) {
            owner.sendWithError(owner.errorHandler, 912, "加密磁道数据失败", errCode);
        } else {
            owner.sendWithError(owner.errorHandler, 911, "读卡失败", errCode);
        }
    }

    /**
     * The reader saw a chip card in the slot.
     */
    @Override
    public void onCardReadFail() {
        owner.mode = 2;
        owner.posSdk.startIccPboc(transType(), owner.amount, false, owner.emvExecCallback);
    }

    /**
     * A chip card's service code asks for the chip, so the card is read again as a chip card,
     * unless this read is already the fallback after a failed chip read.
     */
    @Override
    public void onCardRead(String pan, String expireDate, String serviceCode, String[] trackData, boolean validService) {
        if (validService && !owner.fallback) {
            owner.needInsertCard = true;
            owner.readCard();
            return;
        }
        owner.mode = 1;
        owner.cardNumber = pan;
        owner.cardSeq = "";
        // Same layout as the chip flow: a run of '0' characters followed by the track 2 hex.
        owner.icData = "00000000000000000000000000000000000000000000000000000000000000000000000000000000" + (trackData[1] == null ? "" : trackData[1]);
        owner.retryCount = 0;
        owner.startOnlineTrans();
    }

    /**
     * The reader saw a contactless card.
     */
    @Override
    public void onFallbackNeeded() {
        owner.mode = 2;
        owner.posSdk.startQpboc(transType(), owner.amount, false, owner.emvExecCallback);
    }

    private EmvParam.TransType transType() {
        return MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE ? EmvParam.TransType.EMV_INQUIRY : EmvParam.TransType.EMV_GOODS;
    }
}
