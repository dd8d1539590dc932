/*
 * Reads a card's data after a transaction and forwards it. With tlvData present, it asks the
 * reader through readInfo and splits the reply: byte 0 is a flag, byte 9 gives the length of raw
 * track bytes starting at byte 10, and the TLV follows them. Flag 03 builds a CommandReturn with
 * card type 1 and hands it, together with tlvData, to owner.processResponse. Any other flag, a
 * null tlvData or any exception sets state 1, calls abortRead and reports onFailure.
 */
package com.dralero.mpos.bluetooth;

import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.ConvertUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.TlvUtil;

import java.util.Map;

class TransactionResultTask implements Runnable {
    final String amount;
    final byte[] tlvData;
    final MposDevice owner;

    TransactionResultTask(MposDevice owner, byte[] tlvData, String amount) {
        this.owner = owner;
        this.tlvData = tlvData;
        this.amount = amount;
    }

    public void run() {
        try {
            if (tlvData != null) {
                byte[] respondbuf = owner.cardReader
                        .readInfo();
                byte[] flag = ByteUtil.subBytes(respondbuf, 0, 1);
                byte[] ksaltpad = new byte[4];
                System.arraycopy(respondbuf, 2, ksaltpad, 0, ksaltpad.length);
                String excutetime = null;
                byte[] length = ByteUtil.subBytes(respondbuf,
                        9, 1);
                int ilength = HexUtil.toInt(length);

                byte[] track2 = ByteUtil.subBytes(respondbuf,
                        10, ilength);
                // 拒绝
                String errexecuteResult = HexUtil.toHexString(flag);
                // The flag is logged at error level on every read, success included.
                Logger.error("errexecuteResult" + errexecuteResult);
                if (errexecuteResult.equalsIgnoreCase("FE")) {
                    owner.setState(1);
                    owner.abortRead();
                    MposDevice.listener.onFailure();
                    return;
                }
                // With track length L, the TLV runs from byte 10 + L to the end. For example, a
                // 50-byte reply with L = 19 gives 21 TLV bytes.
                byte[] _pbocTLV = ByteUtil.subBytes(respondbuf,
                        10 + ilength,
                        respondbuf.length - 10 - ilength);
                String executeResult = HexUtil.toHexString(flag);
                if (executeResult
                        .equalsIgnoreCase("03")) {
                    Map<String, String> pbocTLV = TlvUtil
                            .parse(_pbocTLV);
                    String iccSN = pbocTLV
                            .get("5F34");
                    String track2wtpan = pbocTLV
                            .get("57");
                    // Tag 57 splits at its first D, and the digits before it become the card
                    // number. After D is replaced by =, the four characters following it become
                    // excutetime, so ...D2912101 gives 2912.
                    int index = track2wtpan.indexOf("D");
                    String dpan = track2wtpan
                            .substring(0, index);
                    if (track2wtpan != null) {
                        track2wtpan = track2wtpan.replace("D", "=");
                        int beginindex = track2wtpan.indexOf("=");
                        if (beginindex != -1) {
                            excutetime = track2wtpan
                                    .substring(
                                            beginindex + 1,
                                            beginindex + 5);
                        }
                    }


                    // Halving the hex index of the first 5F34 gives its byte offset, and
                    // everything before it is kept as EMV data. For example, index 40 keeps 20
                    // bytes.
                    int iPosition = HexUtil.toHexString(_pbocTLV)
                            .indexOf("5F34") / 2;
                    byte[] pbocTLV_C5 = ByteUtil.subBytes(
                            _pbocTLV, 0, iPosition);
                    CommandReturn returnObject = new CommandReturn();
                    returnObject.setCardSerial(HexUtil
                            .parseHex(iccSN));
                    returnObject.setCardNo(dpan);
                    returnObject.setEmvData(pbocTLV_C5);

                    returnObject.setTrack2(track2);
                    returnObject.setCardType(1);
                    returnObject.setCardExpiryDate(ConvertUtil
                            .stringToBytes(excutetime));
                    byte[] buff_clearPsk = new byte[8];
                    for (int i = 0; i < buff_clearPsk.length; i++) {
                        buff_clearPsk[i] = (byte) 0xFF;
                    }
                    // On success this path neither changes the owner state nor calls abortRead.
                    owner.processResponse(returnObject, 1, buff_clearPsk,
                            60, 4, 6, null, amount,
                            tlvData);
                } else {
                    owner.setState(1);
                    owner.abortRead();
                    MposDevice.listener.onFailure();
                }
            } else {
                // Thrown only to reach the catch below, so a null tlvData ends like any other
                // failure.
                throw new MPOSException((byte) 0x04, "Illegal parameters：tlv data");
            }
        } catch (Exception e) {
            owner.setState(1);
            owner.abortRead();
            MposDevice.listener.onFailure();
            e.printStackTrace();
        }
    }
}
