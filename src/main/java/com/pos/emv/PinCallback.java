/*
 * Handles the outcome of the PIN entry requested in onlineTrans. Failure, cancel and timeout each
 * reset the session and post 920, -15 or 921. A bypass or an entered PIN both fill the owner's
 * packet from the card fields and post it to resultHandler: as -16 without a new PIN block, or as
 * 3 with one. The device state is then queried.
 */
package com.pos.emv;

import android.talmeria.arq.onPinListener;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Receives PIN entry results for every use except USAGE_TYPE_QUERY_BALANCE.
 */
class PinCallback implements onPinListener {
    final EmvPosManager owner;

    PinCallback(EmvPosManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(onPinListener.ERR_STATE state, String errMsg, int errorCode) {
        if (state == onPinListener.ERR_STATE.STATE_PIN_FAIL) {
            AppLog.logInfo("TALMERIA_POS", "pinCalculateExtend/onError--------- >>>加密失败 err:" + errorCode);
            owner.resetTrans();
            // The reset has already run even if a null errMsg makes sendWithError post nothing.
            owner.sendWithError(owner.errorHandler, 920, errMsg, errorCode);
        } else if (state == onPinListener.ERR_STATE.STATE_PIN_QUIT) {
            AppLog.logInfo("TALMERIA_POS", "pinCalculate/onError--------- >>>取消输入" + errorCode);
            owner.resetTrans();
            owner.sendWhat(owner.resultHandler, -15);
        } else if (state == onPinListener.ERR_STATE.STATE_PIN_TIMEOUT) {
            AppLog.logInfo("TALMERIA_POS", "pinCalculate/onError--------- >>>输入超时" + errorCode);
            owner.resetTrans();
            owner.sendWithError(owner.errorHandler, 921, errMsg, errorCode);
        } else if (state == onPinListener.ERR_STATE.STATE_PIN_BYPASS) {
            try {
                AppLog.logInfo("TALMERIA_POS", "pinCalculate/onError--------- >>>跳过输入" + errorCode);
                // pinData is cleared but pinBlock keeps its earlier value, so the serial number
                // set below carries no newly entered PIN.
                owner.pinData = null;
                // packet can still be null when the session was not started by InitThread, so it
                // is created on demand.
                if (owner.packet == null)
                    owner.packet = new CardInfoModel();
                owner.packet.setTrack1(owner.cardNumber);
                owner.packet.setCardNumber(owner.icData);
                owner.packet.setIccData(new byte[0]);
                owner.packet.setSerialNumber(owner.pinBlock);
                // Mode 2 also carries the PIN KSN in the valid-date field and the card sequence in
                // the cardholder-name field.
                if (owner.mode == 2) {
                    owner.packet.setValidDate(owner.pinKsn);
                    owner.packet.setCardholderName(owner.cardSeq);
                }
                owner.sendWithObject(owner.resultHandler, -16, owner.packet);
                owner.posSdk.queryState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPinResult(byte[] data) {
        // Exceptions while building the packet are only printed, leaving the caller with no
        // message.
        try {
            owner.pinData = data;
            // The PIN block is the hex of the returned bytes with sixteen 'F' characters appended,
            // and is sent in the packet's serial-number field.
            owner.pinBlock = PosCommonUtils.bytesToHex(data) + "FFFFFFFFFFFFFFFF";
            if (owner.packet == null)
                owner.packet = new CardInfoModel();
            owner.packet.setTrack1(owner.cardNumber);
            owner.packet.setCardNumber(owner.icData);
            owner.packet.setIccData(new byte[0]);
            owner.packet.setSerialNumber(owner.pinBlock);
            if (owner.mode == 2) {
                owner.packet.setValidDate(owner.pinKsn);
                owner.packet.setCardholderName(owner.cardSeq);
            }
            owner.sendWithObject(owner.resultHandler, 3, owner.packet);
            owner.posSdk.queryState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
