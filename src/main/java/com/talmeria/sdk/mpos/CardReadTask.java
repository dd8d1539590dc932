/*
 * Reads a card through ArqMagcReader on a background thread and reports one outcome to a
 * CardCheckCallback. onPreExecute configures a fresh MagcCard. readCard then calls
 * reader.readMagcCard in a loop until the session stops, the deadline passes or a listed result
 * arrives, and stores the outcome in resultCode. onPostExecute maps that code to one callback. A
 * Timer running CardReadTimeoutTask sets timedOut after timeoutSeconds, and the loop checks it
 * only after each read returns.
 */
package com.talmeria.sdk.mpos;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.talmeria.arq.ArqMagcReader;
import android.talmeria.arq.MagcCard;

import java.util.Timer;

public class CardReadTask  extends AsyncTask<String, Integer, Drawable[]> {
    WtCallback.CardCheckCallback callback;
    int timeoutSeconds;
    Timer timer;
    DeviceController session;
    MagcCard card;
    ArqMagcReader reader;
    boolean timedOut;
    int mode=0;
    int algorithmId =0;
    String algorithmPara;
    boolean checkRf;
    int resultCode=0;
    protected Drawable[] doInBackground(String... s) {
        return readCard(s);
    }

    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }

    protected void onPostExecute(Drawable[] result) {
        dispatchResult(result);
    }

    /**
     * Sets mode to 1, so onPreExecute hands the card algorithmId and the bytes parsed from the
     * algorithmPara hex string.
     */
    public CardReadTask(DeviceController session, ArqMagcReader reader, int algorithmId,String algorithmPara, boolean checkRf, int timeoutSeconds, WtCallback.CardCheckCallback callback) {
        mode = 1;
        this.session = session;
        this.reader = reader;
        this.timeoutSeconds = timeoutSeconds;
        this.callback = callback;
        this.checkRf=checkRf;
        this.algorithmId =algorithmId;
        this.algorithmPara =algorithmPara;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        card = new MagcCard();

        int newFlag;
        newFlag = 119;
        card.setReadFlag(newFlag);
        card.setCheckIcc(true);
        if(checkRf){
            card.setCheckRf(true);
        }

        byte mainAccountMask[] = new byte[10];
        card.setMainAccountMask(mainAccountMask);
        // The timeout value set on the card is fixed at 3000 and is separate from the task-wide
        // deadline in timeoutSeconds.
        card.setTimeout(3000);
        if (mode == 0) {
            card.setAlgorithmId(0x00);
        } else if (mode == 1) {
            card.setAlgorithmId(this.algorithmId);
            card.setAlgorithmPara(HexUtil.hexToBytes(this.algorithmPara));
        }
        timedOut = false;
    }

    protected Drawable[] readCard(String... urls) {
        timer = new Timer();
        // The delay is in milliseconds; for example, a timeoutSeconds of 30 schedules the flag at
        // 30000 ms.
        timer.schedule(new CardReadTimeoutTask(this), timeoutSeconds * 1000);
        do {
            int result = reader.readMagcCard(card);
            // The stop check comes first, so a session stop overrides even a successful read in
            // the same pass, and a timeout is checked before the read result.
            if (session.isStopped()){
                timer.cancel();
                publishProgress(6);
                resultCode = 6;
                return null;
            }else if (timedOut) {
                publishProgress(4);
                resultCode = 4;
                return null;
            } else if (result == 0) {
                publishProgress(5);
                resultCode = 5;
                break;
            } else if (result == -9) {
                publishProgress(2);
                resultCode = 2;
                break;

            } else if (result == -10) {
                publishProgress(13);
                resultCode = 13;
                break;
            } else if (result == -1) {
                publishProgress(3);
                resultCode = 3;
                break;
            }
            else if(result==-5)
            {
                publishProgress(6);
                resultCode = 6;
                break;
            }else if (result <= -3000) {
                resultCode = result;
                break;

            }
        } while (true);
        timer.cancel();
        return null;
    }

    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }


    protected void sendCardData() {
        byte[] mainAccount = card.getMainAccount();
        String pan = HexUtil.bytesToHexRange(mainAccount, 0, mainAccount.length);
        // Cuts the hex text at the first F; for example, "1234F0" becomes "1234", and text with no
        // F is kept whole.
        if (pan.contains("F")) {
            pan = pan.substring(0, pan.indexOf("F"));
        }
        String expiredate = new String(card.getExpireDate());
        String seq = new String(card.getSvr());
        // Only the first byte of the svr value chooses the last argument to onCardRead; both
        // branches build the same three track strings.
        if ((card.getSvr()[0] == 0x32) ||
                (card.getSvr()[0] == 0x36)) {
            String[] trackData = new String[3];
            trackData[0] = HexUtil.bytesToHex(card.getTrack1Data());
            trackData[1] = HexUtil.bytesToHex(card.getTrack2Data());
            trackData[2] = HexUtil.bytesToHex(card.getTrack3Data());
            callback.onCardRead(pan, expiredate, seq, trackData, true);
        } else {
            String[] trackData = new String[3];
            trackData[0] = HexUtil.bytesToHex(card.getTrack1Data());
            trackData[1] = HexUtil.bytesToHex(card.getTrack2Data());
            trackData[2] = HexUtil.bytesToHex(card.getTrack3Data());
            callback.onCardRead(pan, expiredate, seq, trackData, false);
        }
    }

    /**
     * Every value readCard can leave in resultCode has a branch here, so each run ends in one
     * callback. For code 5, the card data is sent.
     */
    protected void dispatchResult(Drawable[] result) {
        if (resultCode == 5) {
            sendCardData();
        }else if (resultCode == 2) {
            callback.onCardReadFail();
        }else if (resultCode == 13) {
            callback.onFallbackNeeded();
        } else if (resultCode <= -3000) {
            // Only this branch passes the raw reader code as errCode; the other error branches
            // pass 0.
            callback.onCardCheckError(WtCallback.WtCardCheckErrResult.ERR_MAG_DATA_ENCRYPT_FAIL, resultCode);
        }
        else if( 3 == resultCode ) {
            callback.onCardCheckError( WtCallback.WtCardCheckErrResult.ERR_IO, 0 );
        }
        else if( 4 == resultCode ) {
            callback.onCardCheckError( WtCallback.WtCardCheckErrResult.ERR_TIME_OUT, 0 );
        }
        else if(6==resultCode)
        {
            callback.onCardCheckError( WtCallback.WtCardCheckErrResult.ERR_ESC, 0 );
        }
    }

}
