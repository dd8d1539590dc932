/*
 * Runs an online card read for one amount. It packs the amount and fixed tags into TLV, asks the
 * reader for its key-info reply and splits that reply: byte 0 is a result flag, byte 9 gives the
 * length of raw track bytes starting at byte 10, and the rest is TLV. Flag 03 builds a
 * CommandReturn with card type 2 and hands it to owner.processResponse; FE or any other flag
 * reports onFailure. Each outcome of the read sets the owner state (0 after success, 1 otherwise)
 * and calls abortRead.
 */
package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.ConvertUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.TlvUtil;

import java.util.HashMap;
import java.util.Map;

class OnlineTransactionTask implements Runnable {
    final String amount;
    final MposDevice owner;

    OnlineTransactionTask(MposDevice owner, String amount) {
        this.owner = owner;
        this.amount = amount;
    }

    public void run() {
        Map<String, String> tempMap = new HashMap<String, String>();
        // The amount goes in as given under 9F02, and 9F03 is a zero amount of the same 12-digit
        // width.
        tempMap.put("9F02", amount);
        tempMap.put("9F03", "000000000000");
        tempMap.put("9C", "00");

        tempMap.put("DF7C", "01");
        tempMap.put("DF71", "07");
        tempMap.put("DF72", "01");
        tempMap.put("DF73", "00");

        byte[] byteTlv = TlvUtil.pack(tempMap);
        try {
            byte[] respond;
            try {
                respond = owner.cardReader
                        .readKeyInfo();

                byte[] flag = ByteUtil.subBytes(respond, 0, 1);
                byte[] ksaltpad = new byte[4];
                System.arraycopy(respond, 2, ksaltpad, 0, ksaltpad.length);
                String excutetime = null;
                byte[] length = ByteUtil.subBytes(respond,
                        9, 1);
                int ilength = HexUtil.toInt(length);

                byte[] track2a = ByteUtil.subBytes(respond, 10,
                        ilength);
                // 拒绝
                String errexecuteResult = HexUtil.toHexString(flag);
                if (errexecuteResult.equalsIgnoreCase("FE")) {
                    owner.setState(1);
                    owner.abortRead();
                    MposDevice.listener.onFailure();
                    return;
                }

                // With track length L, the TLV runs from byte 10 + L to the end. For example, a
                // 60-byte reply with L = 19 leaves 41 bytes of TLV.
                byte[] _pbocTLV = ByteUtil.subBytes(respond,
                        10 + ilength, respond.length - 10 - ilength);
                String executeResult = HexUtil.toHexString(flag);
                if (executeResult.equalsIgnoreCase("03")) {
                    Map<String, String> pbocTLV = TlvUtil
                            .parse(_pbocTLV);
                    String iccSN = pbocTLV.get("5F34");
                    String track2 = pbocTLV.get("57");
                    // Tag 57 is split at its first D. For 1234567890123456D2912101, the card
                    // number is the digits before D, and excutetime takes the four characters
                    // after the separator, 2912.
                    int index = track2.indexOf("D");
                    String dpan = track2.substring(0, index);
                    if (track2 != null) {
                        track2 = track2.replace("D", "=");
                        int beginindex = track2.indexOf("=");
                        if (beginindex != -1) {
                            excutetime = track2.substring(beginindex + 1,
                                    beginindex + 5);
                        }
                    }


                    // Halving the hex index of the first 5F34 gives its byte offset, and the bytes
                    // before it become the EMV data. A match at hex index 40 keeps the first 20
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

                    // The raw track bytes cut from the reply, not the tag 57 string, are stored as
                    // track 2.
                    returnObject.setTrack2(track2a);
                    returnObject.setCardType(2);
                    returnObject.setCardExpiryDate(ConvertUtil
                            .stringToBytes(excutetime));
                    byte[] buff_clearPsk = new byte[8];
                    for (int i = 0; i < buff_clearPsk.length; i++) {
                        buff_clearPsk[i] = (byte) 0xFF;
                    }
                    owner.processResponse(returnObject, 2, buff_clearPsk,
                            60, 4, 6, null, amount,
                            byteTlv);
                    owner.setState(0);
                    owner.abortRead();
                } else {
                    owner.setState(1);
                    owner.abortRead();
                    MposDevice.listener.onFailure();
                }

            } catch (Exception ex) {
                owner.setState(1);
                owner.abortRead();
                ex.printStackTrace();
                MposDevice.listener.onError(3,
                        "Execute  failed");
            }
        } catch (Exception e) {
            owner.setState(1);
            owner.abortRead();
            MposDevice.listener.onFailure();
            e.printStackTrace();
        }
    }
}
