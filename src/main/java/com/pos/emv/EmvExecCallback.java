/*
 * Receives EMV kernel events for the owner: card data, the final result and errors. Card data is
 * copied into the owner's fields and packet, then either handed to the caller or continued into
 * PIN entry. Results and most errors end in processStepEnd. A data-read failure asks the caller to
 * retry with fallback.
 */
package com.pos.emv;

import com.talmeria.sdk.mpos.WtCallback;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

class EmvExecCallback implements WtCallback.WtEmvExecCallback {
    final EmvPosManager owner;

    EmvExecCallback(EmvPosManager owner) {
        this.owner = owner;
    }


    @Override
    public void onTransError(WtCallback.WtEmvExecErrResult errResult, int errCode) {
        if (errResult == WtCallback.WtEmvExecErrResult.ERR_GET_DATA_FAIL) {
            // Handled the same way as a FALLBACK result: set fallback, count a retry and post -23
            // without stopping the device.
            owner.fallback = true;
            owner.retryCount++;
            owner.sendWhat(owner.resultHandler, -23);
        } else if (errResult == WtCallback.WtEmvExecErrResult.ERR_TRACK_DATA_ENCRYPT_ERR) {
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 930, "加密IC卡磁道数据失败", errCode);
        } else
            owner.processStepEnd(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_TERMINATE, errCode);
    }


    @Override
    public void onCardData(String num, String trackInfo, String caardSerialNo, byte[] emvInfo, byte[] iccData, byte[] emptyPin) {
        owner.cardNumber = num;
        owner.cardSeq = caardSerialNo;
        // icData is a fixed run of '0' characters followed by the ICC data as hex. The packet's
        // card-number field gets this combined string, while track1 gets the plain card number.
        // trackInfo and emvInfo are not stored.
        owner.icData = "00000000000000000000000000000000000000000000000000000000000000000000000000000000" + PosCommonUtils.bytesToHex(iccData);
        owner.pinKsn = PosCommonUtils.bytesToHex(emptyPin);

        owner.packet.setTrack1(owner.cardNumber);
        owner.packet.setCardNumber(owner.icData);
        owner.packet.setIccData(new byte[0]);
        // A good card read clears the retry count left by earlier fallbacks.
        owner.retryCount = 0;
        if (owner.mode == 2) {
            owner.fallback = false;
            owner.packet.setValidDate(owner.pinKsn);
            owner.packet.setCardholderName(owner.cardSeq);
        }
        // USAGE_TYPE_CANCLE_TRANSACTION hands the card data over as 1003 and skips PIN entry.
        if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION) {
            owner.sendWithObject(owner.resultHandler, 1003, owner.packet);
            owner.posSdk.queryState();
        } else {
            owner.startOnlineTrans();
        }

    }


    @Override
    public void onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT result, byte[] emvInfo, int errCode) {
        String hexCode = "";
        if (emvInfo != null)
            try {
                hexCode = PosCommonUtils.bytesToHex(emvInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Only startEmvTrans sets the flag, so the upload runs once per online authorisation.
        // hexCode stays empty rather than null when emvInfo is missing or conversion throws.
        if (owner.waitingEmvResult) {
            owner.waitingEmvResult = false;
            owner.retryCardAuth(hexCode);
        }
        owner.processStepEnd(result, errCode);
    }


}
