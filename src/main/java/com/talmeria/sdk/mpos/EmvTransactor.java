/*
 * Runs one EMV transaction at a time through ArqEmvLib. A start method builds an EmvParam and
 * starts the kernel, and the library reports back through messageListener. EmvDialogHandler shows
 * dialogs on the handler's thread, and handleReturn reads card data and reports to the caller's
 * WtEmvExecCallback. busy keeps runs from overlapping: start methods and finishOnline set it and
 * do nothing while it is set, and message code 8 clears it. emvParam is shared state; finishOnline
 * reuses the one from the last start and adds the online response to it. mode chooses how
 * readTrackData protects track data.
 */
package com.talmeria.sdk.mpos;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.talmeria.arq.ArqEmvLib;
import android.talmeria.arq.EmvParam;
import android.talmeria.arq.EmvReturn;
import android.talmeria.arq.ArqReceiverListener;
import android.talmeria.arq.ArqSecurity;
import android.talmeria.arq.ArqService2;

public class EmvTransactor {
    public CardData cardData;
    ArqService2 service;
    Context context;
    ArqEmvLib emvLib;
    public Handler handler;
    boolean busy;
    private ArqSecurity cryptor;
    int mode=0;
    int keyIndex=0;
    String encryptKeyHex;
    private EmvParam emvParam;
    private WtCallback.WtEmvExecCallback callback;
    private String logTag = "EmvExecTask";
    private boolean debug = true;

    /**
     * EmvDialogHandler uses Handler's no-argument constructor, so it is bound to the Looper of the
     * thread that builds this object, and dialogs run there.
     */
    public EmvTransactor(Context context, ArqService2 service, ArqSecurity cryptor) {
        handler=new EmvDialogHandler(this);
        this.context=context;
        emvParam=new EmvParam();
        this.cryptor=cryptor;
        this.service=service;
        emvLib=new ArqEmvLib(context, service, messageListener);
        cardData=new CardData();
    }

    /**
     * Stops any kernel run with TRAN_OTHER. It is called before a cash start and after every
     * result that handleReturn reports.
     */
    public void initTrans(EmvParam.TransMode transMode) {
        emvLib.stopEmv(transMode, ArqEmvLib.TransRes.TRAN_OTHER);
    }

    /**
     * A call made while busy is dropped with no callback. A fresh EmvParam replaces the last one,
     * so a later finishOnline works with this run's settings. RfTransId is set only when pboconly
     * is true, and is otherwise left as a new EmvParam has it.
     */
    public void startCashTrans(double amount, EmvParam.TransMode transMode, EmvParam.TransType transType, boolean forceOnline,boolean pboconly, WtCallback.WtEmvExecCallback callback) {
        if (!busy) {
            mode=0;
            this.callback=callback;
            busy = true;
            initTrans(transMode);
            emvParam=new EmvParam();
            emvParam.setTransMode(transMode);
            emvParam.setCash(amount);
            emvParam.setTransReqAmt(EmvParam.TransReqAmt.EMV_TRANS_REQAMT_BFTRANS);
            emvParam.setTransType(transType);
            emvParam.setTransEmvSeq(EmvParam.TransEmvSeq.EMV_PROC_CONTINUE);
            emvParam.setForceOnline(forceOnline);
            emvParam.setAccounSel(false);
            if(pboconly)
                emvParam.setRfTransId(EmvParam.RfTransId.ONLY_PBOC);
            emvLib.startEmv(emvParam);
        }
    }
    /**
     * Same setup as startCashTrans, but with mode 1. It stores keyIndex and encryptHex, which
     * readTrackData uses to encrypt the track bytes instead of computing a MAC.
     */
    public void startIndexedTrans(int keyIndex,String encryptHex,double amount, EmvParam.TransMode transMode, EmvParam.TransType transType, boolean forceOnline,boolean pbocOnly,WtCallback.WtEmvExecCallback callback) {
        if (!busy) {
            mode=1;
            this.callback=callback;
            busy = true;
            emvLib.stopEmv(transMode, ArqEmvLib.TransRes.TRAN_OTHER);
            emvParam = new EmvParam();
            emvParam.setTransMode(transMode);
            emvParam.setCash(amount);
            emvParam.setTransReqAmt(EmvParam.TransReqAmt.EMV_TRANS_REQAMT_BFTRANS);
            emvParam.setTransType(transType);
            emvParam.setTransEmvSeq(EmvParam.TransEmvSeq.EMV_PROC_CONTINUE);
            emvParam.setForceOnline(forceOnline);
            emvParam.setAccounSel(false);
            if(pbocOnly)
                emvParam.setRfTransId(EmvParam.RfTransId.ONLY_PBOC);
            this.keyIndex=keyIndex;
            this.encryptKeyHex=encryptHex;
            emvLib.startEmv(emvParam);

        }
    }

    /**
     * A null responseCode gives ONLINEFAIL. Otherwise the parsed code picks the status: -1 gives
     * ONLINEFAIL, 1 gives ACCEPT, 2 gives ISSREF, and 3 or 4 give DENIAL. For example, the bytes
     * {0x30, 0x31} give 2 and so ONLINESUCC_ISSREF. A non-null responseCode needs at least two
     * bytes.
     */
    public void finishOnline(byte[] responseCode, byte[] resultField55, WtCallback.WtEmvExecCallback callback) {
        if (!busy) {
            this.callback=callback;
            busy = true;
            EmvParam.TransOnlineResult status=null;
            if(responseCode==null)
                status = EmvParam.TransOnlineResult.EMV_TRANS_ONLINEFAIL;
            else {
                int code=parseOnlineResult(responseCode);
                if(code<0)
                    status = EmvParam.TransOnlineResult.EMV_TRANS_ONLINEFAIL;
                else if(code==1)
                    status =EmvParam.TransOnlineResult.EMV_TRANS_ONLINESUCC_ACCEPT;
                else if(code==2)
                    status = EmvParam.TransOnlineResult.EMV_TRANS_ONLINESUCC_ISSREF;
                else
                    status = EmvParam.TransOnlineResult.EMV_TRANS_ONLINESUCC_DENIAL;
            }
            emvParam.setAuthRespCode(responseCode, 0);
            emvParam.setTransOnlineResult(status);
            if (resultField55 != null)
                emvParam.setRecvField55(resultField55, 0, resultField55.length);
            emvLib.startEmv(emvParam);


        }
    }

    /**
     * Compares only the first two bytes against four fixed pairs; it returns 1 to 4 on a match and
     * -1 otherwise.
     */
    private int parseOnlineResult(byte[]response)
    {
        if (response[0] == 0x30 && response[1] == 0x30)
            return 1;
        else if (response[0] == 0x30 && response[1] == 0x31)
            return 2;
        else if (response[0] == 0x30 && response[1] == 0x35)
            return 3;
        else if (response[0] == 0x35 && response[1] == 0x31)
            return 4;
        else
            return -1;
    }
    /**
     * Returns a new array of 20 tags on each call; the TLV data passed to the callbacks is fetched
     * with this list.
     */
    private int[] requiredTags()
    {
        return new int[]{
                0x9F26, 0x9F27, 0x9F10,0x9F37,0x9F36,0x95,0x9a,0x9c,0x9F02, 0x5F2A,0x82,0x9F1A ,0x9F03,0x9F33,0x9F34,0x9F35, 0x9F1E, 0x84, 0x9F09,0x9F41
        };
    }
    /**
     * Fetches the tag-list TLV, then the values of tags 0x57, 0x5F24 and 0x5F34. It protects the
     * 0x57 bytes according to mode, stores the results in cardData and, unless ignoreOutput is
     * set, passes them to onCardData. It returns true only when every required step succeeds; each
     * failure reports onTransError and returns false.
     */
    private boolean readTrackData(EmvReturn emvReturn,boolean ignoreOutput)
    {
        final byte []tlvBuf = new byte[256*2];
        int tlvBufLen = 0;
        boolean succ=false;
        final int timeOut=1000;
        byte[] tmp = new byte[36];

        tlvBufLen = emvLib.getEmvData(requiredTags().length, requiredTags(), tlvBuf, timeOut);
        if (tlvBufLen < 0) {
            callback.onTransError(WtCallback.WtEmvExecErrResult.ERR_GET_DATA_FAIL,0);
            succ=false;
        } else {
            //get track2 data, expiryDate and card sequence number
            String cardSeq=null;
            int []tagList= new int[]{0x57};
            int tmpDatLen=emvLib.getEmvData(tagList.length, tagList,tmp, timeOut);

            if(tmpDatLen<0){
                callback.onTransError(WtCallback.WtEmvExecErrResult.ERR_GET_DATA_FAIL,0);
                succ=false;
            }
            else {
                // A return below 2 would give a negative array size. For example, a return of 21
                // copies 19 bytes starting at tmp[2], and tmp caps the return at 36.
                byte []track2 = new byte[tmpDatLen - 2];
                System.arraycopy(tmp, 1 + 1, track2, 0, track2.length);                //track2 header "57"
                tmpDatLen=tmpDatLen-2;
                String trackdata = HexUtil.bytesToHexRange(tmp, 1 + 1, tmpDatLen).replaceAll("F", "");              //delete header "57" and "F" that filling when given an odd number to HexDump
                if(debug) {
                    Log.d(logTag, "track2 length =" + trackdata.length());
                }
                // These track-derived expiry and pan values are used only until tag 0x5F24 is
                // read; a 0x5F24 return of 0 or less sets expDate to null instead of keeping this
                // value.
                String expDate=extractExpiry(trackdata);
                String pan=extractPan(trackdata);

                tagList= new int[]{0x5f24};
                tmpDatLen=emvLib.getEmvData(1,tagList,tmp, timeOut);
                if(tmpDatLen<=0){
                    expDate=null;
                }
                else {
                    if (debug)
                        Log.d(logTag, "appExpiryDate =" + HexUtil.bytesToHexRange(tmp, 0, tmpDatLen));
                    // Skips 3 leading bytes; for example, a return of 6 converts tmp[3] to tmp[5].
                    expDate = HexUtil.bytesToHexRange(tmp, 3, tmpDatLen - 3);
                }
                tagList= new int[]{0x5f34};
                tmpDatLen =emvLib.getEmvData(1,tagList,tmp, timeOut);

                if(tmpDatLen<=0){
                    cardSeq=null;
                }
                else {
                    if (debug)
                        Log.d(logTag, "cardSer =" + HexUtil.bytesToHexRange(tmp, 0, tmpDatLen));
                    // Only the single byte at tmp[3] is used, and "0" is put in front of its hex.
                    cardSeq = "0" + HexUtil.bytesToHexRange(tmp, 3, 1);
                }
                byte [] encTrack2 = new byte[128];
                System.arraycopy(track2, 0, encTrack2, 0, track2.length);
                // res becomes the output length written by the cryptor, and only that many bytes
                // of encTrack2 go into cardData.ksn.
                int res=track2.length;
                if(mode==0) {
                    res = cryptor.calculateTrackMac(0, track2, track2.length, null, 0, encTrack2);
                }
                else if(mode==1){
                    byte []kb=HexUtil.hexToBytes(encryptKeyHex);
                    // Mode 1 encrypts the hex text of the track bytes with every F removed, using
                    // the key bytes parsed from encryptKeyHex; the key length is 0 when the parse
                    // gives null.
                    String tr2str=HexUtil.bytesToHex(track2).replace("F","");
                    res = cryptor.commTrackEncrypt(keyIndex, tr2str, null, kb, (kb == null) ? 0 : kb.length, encTrack2);
                }
                if (res < 0) {
                    callback.onTransError(WtCallback.WtEmvExecErrResult.ERR_TRACK_DATA_ENCRYPT_ERR,res);
                    succ=false;
                }

                else {
                    cardData.cardNumber=pan;
                    cardData.expiry=expDate;
                    cardData.holderName=cardSeq;
                    // The PIN block is set only when emvReturn.isPinEntered() is true, otherwise null.
                    cardData.pinBlock = (emvReturn.isPinEntered())? emvReturn.getPinBlock():null;
                    cardData.ksn= HexUtil.copyRange(encTrack2,0,res);

                    if(!ignoreOutput) {
                        callback.onCardData(cardData.cardNumber, cardData.expiry, cardData.holderName, cardData.pinBlock, cardData.ksn, HexUtil.copyRange(tlvBuf, 0, tlvBufLen));
                    }
                    succ=true;
                }
            }
        }
        return succ;
    }

    /**
     * Returns the text before the first 'D'; for example, "1234D2512" gives "1234". With no 'D',
     * substring(0, -1) throws.
     */
    private String extractPan(String trackdata) {
        int pos=trackdata.indexOf("D");

        return trackdata.substring(0,pos);
    }

    /**
     * Returns the four characters after the first 'D'; "1234D2512" gives "2512". Fewer than four
     * characters after it makes substring throw.
     */
    private String extractExpiry(String trackdata) {
        int pos=trackdata.indexOf("D");

        return trackdata.substring(pos+1,pos+5);
    }

    /**
     * Return 3 reads card data and reports it through onCardData with no final result. Return 18
     * restarts the kernel with the same emvParam. Every other code fetches the TLV, reports one
     * onTransResult and resets the kernel. For 15 and 13, the result is reported only if
     * readTrackData succeeds, and the card data is stored but not passed to onCardData. For -14
     * and unlisted codes, null is passed as the data.
     */
    void handleReturn(EmvReturn emvReturn)
    {
        final byte []tlvBuf = new byte[256*2];
        int tlvBufLen = 0;
        final int timeOut=1000;

        Log.i(logTag,"emvReturn.getTransRet() = "+emvReturn.getTransRet());
        // dispatch by the kernel's transaction result code
        if (emvReturn.getTransRet() == 3) {
            readTrackData(emvReturn,false);
        }
        else if (emvReturn.getTransRet() == 18)
            emvLib.startEmv(emvParam);
        else {
            // Fetched once and shared by every branch that returns data; for 15 and 13,
            // readTrackData fetches the same tags again into its own buffer.
            tlvBufLen = emvLib.getEmvData(requiredTags().length, requiredTags(), tlvBuf, timeOut);
            if(emvReturn.getTransRet()==15){

                if(readTrackData(emvReturn,true)) {
                    callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_ONLINE, HexUtil.copyRange(tlvBuf, 0, tlvBufLen),emvReturn.getTransRet());
                }
            }
            else if(emvReturn.getTransRet()==-14){
                callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_FALLBACK,null,emvReturn.getTransRet());

            }
            else if(emvReturn.getTransRet()==1){
               callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_ACCEPT,HexUtil.copyRange(tlvBuf, 0, tlvBufLen),emvReturn.getTransRet());

            }
            else if(emvReturn.getTransRet()==2){
               callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_DENIAL,HexUtil.copyRange(tlvBuf, 0, tlvBufLen),emvReturn.getTransRet());

            }
            else if( emvReturn.getTransRet() == 13)
            {
                if(readTrackData(emvReturn,true)) {
                    callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_ACCEPT, HexUtil.copyRange(tlvBuf, 0, tlvBufLen),emvReturn.getTransRet());
                }
            }
            else if( emvReturn.getTransRet() == 14)
            {
             callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_DENIAL, HexUtil.copyRange(tlvBuf, 0, tlvBufLen),emvReturn.getTransRet());
            }
            else
            {
                callback.onTransResult(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_TERMINATE, null,emvReturn.getTransRet());

            }
            // Runs after every branch here, including fallback and terminate, so the kernel is
            // stopped before the next start.
            initTrans(emvParam.getTransMode());
        }

    }
    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor passes it to ArqEmvLib.
     */
    public ArqReceiverListener.ArqReceiverStub messageListener = new EmvMessageListener(this);
}
