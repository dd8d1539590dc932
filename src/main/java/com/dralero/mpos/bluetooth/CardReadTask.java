/*
 * Runs one card read on a background thread for MposDevice.startPayment. It sends the transaction
 * request through service.cardReader, then blocks for a one-byte result and turns that result into
 * listener callbacks and follow-up actions on the service (abortRead, startAuthorize, retryRead,
 * startTimer). When card data is ready, it parses the card number, expiry date and tracks from the
 * reader's raw reply into a CommandReturn and hands that to processResponse for PIN entry. Every
 * callback goes through the static MposDevice.listener, so MposDevice.init must have set it first.
 */
package com.dralero.mpos.bluetooth;

import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;

class CardReadTask implements Runnable {
    final MposDevice service;
    final int mode;
    final byte[] data;
    final int timeout;
    final String amount;

    CardReadTask(MposDevice service, int mode,byte[] data,int timeout,String amount) {
        this.service = service;
        this.mode = mode;
        this.data = data;
        this.timeout = timeout;
        this.amount = amount;
    }

    @Override
    public void run() {

        try {
            // Byte 0 carries the read mode and bytes 1–9 are spaces; for example mode 2 gives
            // {0x02, ' ' ×9}. Any mode other than 0–2 leaves byte 0 at zero, the same as mode 0.
            byte[] flag = new byte[10];

            switch (mode) {
                case 0:
                    flag[0] = (byte) 0x00;
                    break;
                case 1:
                    flag[0] = (byte) 0x01;
                    break;
                case 2:
                    flag[0] = (byte) 0x02;
                    break;
            }


            for (int i = 1; i < flag.length; i++) {
                flag[i] = ' ';
            }

            // If the reader does not accept the request, the task ends here without any listener
            // call.
            boolean result = service.cardReader
                    .sendTransactionData(data, timeout,
                            flag, amount);

            if (result) {
                MposDevice.listener.onWaitingForCard();
                Logger.error("=================");
                // The timeout is in whole seconds because startPayment divides the caller's
                // milliseconds by 1000 (30000 becomes 30).
                int b = service.cardReader
                        .queryByte(timeout);

                // Result 1 resets the reader and reports onReadError, 6 does nothing and 0x33
                // resets the reader silently. Any
                // value not listed is treated as card data ready.
                if (b == 1) {
                    Logger.info("brush:failed");
                    service.abortRead();
                    MposDevice.listener.onReadError();
                } else if (b == 2) {
                    MposDevice.listener.onError(2, "Encryption failed after brush card");
                    service.abortRead();
                } else if (b == 3) {

                    Logger.info("brush:timeout");
                    service.abortRead();
                    MposDevice.listener.onTimeout();

                } else if (b == 4) {

                    Logger.info("brush:cancle");
                    service.abortRead();
                    MposDevice.listener.onCancelled();
                } else if (b == 5) {
                    MposDevice.listener.onAuthorizing();
                    // Result 5 moves to authorization, which packs a TLV request and runs it on
                    // another thread.
                    service.startAuthorize(amount);
                } else if (b == 6)	{
                    // nothing to do for this result
                } else if (b == 7) {
                    MposDevice.listener.onRetryRead();

                    service.retryRead(amount);
                } else if (b == 8) {
                    MposDevice.listener.onContactlessFailed();

                    Logger.error("非接失败");
                    // Each call starts its own thread, so the end-of-flow task and the reset run
                    // concurrently with this task.
                    service.startTimer(0);
                    service.abortRead();
                }  else if (b == 9) {
                    MposDevice.listener.onInsertFailed();
                    Logger.error("插卡失败");
                    service.startTimer(0);
                    service.abortRead();
                }else if(b == 0x33){
                    service.abortRead();
                }else {
                    // Fixed layout of the reply: card number in bytes 8–17, expiry in bytes 18–19,
                    // then length-prefixed tracks from byte 20.
                    final byte[] cardReturn = service.cardReader.readData();

                    Logger.info("card data length:" + cardReturn.length);

                    try {

                        ByteUtil.subBytes(cardReturn, 0, 4);
                        // The card number is hex-encoded and cut at the first 'F' padding nibble.
                        // If no 'F' occurs, indexOf returns -1, substring throws, and the catch
                        // below reports "Reader failed".
                        String cardNo = HexUtil.bytesToHex(ByteUtil.subBytes(cardReturn, 8, 10));
                        cardNo = cardNo.substring(0, cardNo.indexOf("F"));
                        byte[] expiry = ByteUtil.subBytes(cardReturn, 18, 2);

                        // Worked example with track 1 length 16 and track 2 length 19: track 1
                        // occupies bytes 21–36, the track 2 length is at byte 37, track 2 occupies
                        // bytes 38–56, and the track 3 marker is at byte 57.
                        int trackLen = HexUtil.bytesToInt(ByteUtil.subBytes(cardReturn, 20, 1));
                        byte[] track1 = ByteUtil.subBytes(cardReturn, 21, trackLen);
                        Logger.info("tracks 1 length:" + trackLen);

                        int trackLen2 = HexUtil.bytesToInt(ByteUtil.subBytes(cardReturn,21+trackLen, 1));
                        byte[] track2 = ByteUtil.subBytes(cardReturn, 22+trackLen, trackLen2);
                        Logger.info("tracks 2 length:" + trackLen2);
                        byte[] track3 = null;
                        int trackLen3 =0 ;
                        // 0xFF in the track 3 length position means the card has no track 3, so
                        // track3 stays null and its length stays 0.
                        if(cardReturn[22+trackLen+trackLen2]!=(byte)0xFF){
                            trackLen3 = HexUtil.bytesToInt(ByteUtil.subBytes(cardReturn,22+trackLen+trackLen2, 1));
                            track3 = ByteUtil.subBytes(cardReturn, 22+trackLen+trackLen2+1, trackLen3);
                        }

                        CommandReturn cardInfo = new CommandReturn();
                        cardInfo.setCardNo(cardNo);
                        cardInfo.setTrack1(track1);
                        cardInfo.setTrack2(track2);
                        if(trackLen3!=0)
                            cardInfo.setTrack3(track3);
                        cardInfo.setCardExpiryDate(expiry);
                        cardInfo.setCardType(0);

                        // Eight 0xFF bytes are passed as the PSAM reset data for the PIN request.
                        byte[] psamrst = new byte[8];

                        for (int i = 0; i < 8; i++)
                            psamrst[i] = (byte) 0xff;
                        Logger.error("1,reset");
                        // authen 0 routes the result to onCardInfo rather than the authenticated
                        // callbacks, and the null account type becomes ten spaces inside
                        // processResponse.
                        service.processResponse(cardInfo, 0, psamrst, 60,
                                4, 6, null, amount, null);
                    } catch (Exception e) {
                        // Reached by any parse error, such as an index past the end of a short
                        // reply, and also by failures thrown from processResponse.
                        Logger.info("3,\"Reader failed\"");
                        service.abortRead();
                        MposDevice.listener.onError(3, "Reader failed");
                        e.printStackTrace();
                    }
                }

            }
        }catch (MPOSException e){
            // A reader communication failure in either the send or the query step ends the read
            // with a reset and onReadError.
            service.abortRead();
            MposDevice.listener.onReadError();
            e.printStackTrace();
        }
    }
}
