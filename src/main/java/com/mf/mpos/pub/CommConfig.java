/*
 * Drives a card reader through MessageTransport using static calls. Each operation builds an
 * OutgoingMessage with a command number and a fixed field order, and sends it once or with
 * retries. It then reads the MessageResponse in sequence into a result object, filling payload
 * fields only when the return code is NOERROR. init must run first, because it sets up the
 * transport, the manufacturer ID and the locale. The manufacturer ID changes how track data and
 * extended ICC data are parsed, and verifyPin sends it to the device. connectDevice chains
 * connect, an optional audio parameter set and a clock sync through verifyPin, and it disconnects
 * again on any failure.
 */
package com.mf.mpos.pub;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.mf.mpos.audio.AudioController;
import com.mf.mpos.audio.AudioDevice;
import com.mf.mpos.message.MessageResponse;
import com.mf.mpos.message.MessageTransport;
import com.mf.mpos.message.OutgoingMessage;
import com.mf.mpos.pub.request.TransRequest;
import com.mf.mpos.pub.result.ByteArrayResult;
import com.mf.mpos.pub.result.ByteResult;
import com.mf.mpos.pub.result.DataResult;
import com.mf.mpos.pub.result.EmvOnlineResult;
import com.mf.mpos.pub.result.ExtendedDataResult;
import com.mf.mpos.pub.result.FlagResult;
import com.mf.mpos.pub.result.PairResult;
import com.mf.mpos.pub.result.PanResult;
import com.mf.mpos.pub.result.ReadCardResult;
import com.mf.mpos.pub.result.SimpleResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.pub.result.SwipeCardResult;
import com.mf.mpos.pub.swiper.BaseSwiper;
import com.mf.mpos.pub.swiper.MessageListener;
import com.mf.mpos.pub.swiper.Swiper;
import com.mf.mpos.util.CodecUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class CommConfig {

    /**
     * Tag for every log line in this class; DevicePluginLogger logs under it too.
     */
    static String    TAG = "Controler";
    /**
     * Set by init from an int cast to byte, so only the low 8 bits survive (259 becomes 3). Value
     * 0 makes parseTrackData cut both tracks, values 0 and 3 select the tag-based branch of
     * sendIccDataChecked, and verifyPin sends it with every PIN message.
     */
    public static byte s_nManufacturerID = 0;
    /**
     * Taken from the Context's configuration in init and null until then.
     */
    public static Locale locale;
    /**
     * Starts as a listener that only writes plug events to the log; assigning another
     * PluginListener replaces it.
     */
    public static PluginListener pluginListener = new DevicePluginLogger();

    /**
     * Holds the listener of the TransRequest in progress only while readCard waits for its reply;
     * null otherwise.
     */
    public static TransRequest.StatusListener currentReader = null;

    // 初始化mpos 控制器
    public static void init(Context context, CommEnum.CONNECTMODE mode, int manufacturerID) {
        Log.w(    TAG,    getSdkVersion());
        Log.w(TAG, "MODEL:" + android.os.Build.MODEL);
        Log.w(TAG, "ModelConnectInfo:" + ConnectConfig.getConnectInfo());
        // Marks ConnectConfig as initialized before the transport is set up.
        ConnectConfig.initialized = true;
        s_nManufacturerID = (byte) manufacturerID;
        // Every send, connect and disconnect in this class goes through MessageTransport, so this
        // must happen before any of them.
        MessageTransport.init( context, mode );
        locale = context.getResources().getConfiguration().locale;
    }

    public static CommEnum.CONNECTMODE getConnectMode() {
        // Returns the mode held by the transport, which is the one passed to init.
        return MessageTransport.getConnectMode();
    }

    //////////////////////////////////////////////////刷卡，检查卡片，开卡控制////////////////////////////////////////////////////////////////////
    public static SwipeCardResult openCard(String openlogo, long amount, int timeOut,
                                           CommEnum.OPENCARDTYPE openCardType, String columnMode) {
        // Payload order is open type byte, timeout byte, a mode byte fixed at 1, the logo as a hex
        // string, then the amount as a hex string.
        OutgoingMessage outgoingMessage = new OutgoingMessage(53537);
        outgoingMessage.putByte(openCardType.toByte());
        // A zero timeout means the default of 60. Any other value is sent in one byte, so only its
        // low 8 bits go out: 300 is sent as 44.
        if (timeOut == 0) {
            timeOut = 60;
        }
        outgoingMessage.putByte((byte) timeOut);
        byte mode = 1;
        outgoingMessage.putByte(mode);
        outgoingMessage.putHexString(openlogo);
        String amtStr;
        // A zero amount is sent as an empty string; otherwise the decimal digits are sent, so 1500
        // goes out as "1500".
        if (amount == 0) {
            amtStr = "";
        } else {
            amtStr = String.valueOf(amount);
        }

        outgoingMessage.putHexString(amtStr);
        // Single attempt that waits up to 100000 ms for the card type.
        MessageResponse messageResponse = MessageTransport.send(outgoingMessage, 100000);
        SwipeCardResult result = new SwipeCardResult();
        result.retCode = messageResponse.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            byte cardType = messageResponse.readByte();
            // TIMEOVER is preset so that an unknown card-type byte still yields a value.
            // values()[cardType] throws for an index past the last constant, or for a negative
            // byte (0x80 and up); the exception is caught and printed, and TIMEOVER remains.
            result.cardType =  CommEnum.SWIPECARDTYPE.TIMEOVER;
            try {
                result.cardType = CommEnum.SWIPECARDTYPE.values()[cardType];
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }


    // ///////////////////////////////////////////////读取磁道信息///////////////////////////////////////////////
    public static PanResult readCardTrack(CommEnum.READCARDTRACK track, CommEnum.PANMASK mask) {
        OutgoingMessage outgoingMessage = new OutgoingMessage(53538);
        outgoingMessage.putByte(track.toByte());
        outgoingMessage.putByte(mask.toByte());
        // Up to 3 attempts, each waiting 5000 ms.
        MessageResponse response = MessageTransport.sendWithRetry(outgoingMessage, 5000, 3);
        return parseTrackData(response, mask);
    }

    /**
     * Reads fields in wire order from a sequential cursor, so reordering any read misaligns every
     * field after it. Card fields are read only on NOERROR and when the first byte is 0.
     */
    public static PanResult parseTrackData(MessageResponse messageResponse, CommEnum.PANMASK mask) {
        PanResult result = new PanResult();
        result.retCode = messageResponse.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // A status byte of 0 marks online. Any other value leaves every card field at its
            // default.
            result.online = (messageResponse.readByte() == 0);
            if (result.online) {
                // The mask is echoed from the request, not read from the reply.
                result.panMask = mask;
                result.pan = messageResponse.readText(false);
                result.expiry = messageResponse.readHex(2);
                result.randomData = messageResponse.readBytes(3);

                // Two single bytes read before the tracks; below they serve only as cut lengths
                // for manufacturer ID 0.
                result.offset = messageResponse.readByte();
                result.length = messageResponse.readByte();

                result.track2 = messageResponse.readText(true);

                // With ID 0, track2 keeps its first offset characters and track3 its first length
                // characters; offset 37 keeps characters 0 to 36. substring throws if the byte
                // exceeds the text length or is negative.
                if (s_nManufacturerID == 0) {
                    result.track2 = result.track2.substring(0, result.offset);
                }

                result.track3 = messageResponse.readText(true);
                if (s_nManufacturerID == 0) {
                    result.track3 = result.track3.substring(0, result.length);
                }

                // The reply ends with 8 fixed bytes.
                result.iccData = messageResponse.readBytes(8);
            }
        }
        return result;
    }

    public static StartEmvResult startEmvTransaction(long amount, long additionalAmount, CommEnum.TRANSTYPE transactionType,
                                                     CommEnum.ECASHPERMIT ecashPermit, CommEnum.EMVEXECTYPE emvExecType, CommEnum.FORCEONLINE forceOnline) {
        OutgoingMessage message = new OutgoingMessage(7173);
        byte[] buffer = null;
        int nOffset = 0;
        // Only the FULL flow sends a TLV block with the authorised amount, the other amount and
        // the transaction type. Other exec types send an empty hex string in that slot.
        if (emvExecType.equals(CommEnum.EMVEXECTYPE.FULL))        // 完整流程
        {
            // A 256-byte scratch buffer. putTlv returns the bytes it wrote, and nOffset adds them
            // up to give both the next write position and the final length, so putBytes sends only
            // the used prefix.
            buffer = new byte[256];

            String sAmount = String.valueOf(amount);                                    // 授权金额
            // The decimal amount is padded with "0" to 12 characters before CodecUtil.hexToBytes
            // converts it into the TLV value.
            sAmount = CodecUtil.pad(sAmount, "0", 12, 0);
            byte[] info = CodecUtil.hexToBytes(sAmount, 0, 12, 0);
            nOffset += CodecUtil.putTlv(buffer, nOffset, EmvTags.amount, EmvTags.amount.length, info, info.length);

            sAmount = String.valueOf(additionalAmount);                            // 其它金额
            sAmount = CodecUtil.pad(sAmount, "0", 12, 0);
            info = CodecUtil.hexToBytes(sAmount, 0, 12, 0);
            nOffset += CodecUtil.putTlv(buffer, nOffset, EmvTags.otherAmount, EmvTags.otherAmount.length, info, info.length);

            // The transaction type becomes a one-byte TLV value through TransTypeCodec.
            byte[] ty = new byte[]{TransTypeCodec.toByte(transactionType)};
            nOffset += CodecUtil.putTlv(buffer, nOffset, EmvTags.transType, EmvTags.transType.length, ty, ty.length);
            message.putBytes(buffer, nOffset);
        } else {
            message.putHexString("");
        }
        message.putByte(ecashPermit.toByte());
        message.putByte(emvExecType.toByte());
        message.putByte(forceOnline.toByte());
        // Pauses 300 ms before sending.
        CodecUtil.sleep(300L);
        // One attempt with a 100000 ms wait.
        MessageResponse response = MessageTransport.sendWithRetry(message, 100000, 1);
        StartEmvResult result = new StartEmvResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // The first byte maps to emvResult through TransTypeCodec. The second byte sets ready
            // only when it equals 1.
            byte chipResult = response.readByte();
            result.emvResult = TransTypeCodec.toEmvResult(chipResult);
            result.ready = (response.readByte() == 1);
        }
        return result;
    }

    /**
     * 组合ICC卡数据
     *
     * @param identifierList 要读取的标签列表
     * @return
     */
    public static ExtendedDataResult sendIccData(List<byte[]> identifierList) {
        // Plain tag read without extended data. sendIccDataChecked also uses it for its second
        // request, and passing false there stops any recursion.
        return sendIccDataChecked(identifierList, false);
    }

    /**
     * Returns sExpiry unchanged when it is non-empty. Otherwise it takes the four characters after
     * the first 'D' in track2, or after '=' if there is no 'D'. For "1234D5678" the position is 4
     * and substring(5, 9) gives "5678". With neither separator, sExpiry is returned as given.
     * Fewer than four characters after the separator makes substring throw.
     */
    public static String parseExpiry(String sExpiry, String track2) {
        String expiry = sExpiry;                        // 有效期
        if ((expiry == null || expiry.length() == 0) && track2 != null && track2.length() > 0) {
            int expiryPos = track2.indexOf("D");
            if (expiryPos == -1) {
                expiryPos = track2.indexOf("=");
            }
            if (expiryPos != -1) {
                expiry = track2.substring(expiryPos + 1, expiryPos + 5);
            }
        }
        return expiry;
    }

    /**
     * 组合ICC卡数据
     *
     * @param getExtendData
     * @param identifierList 要读取的标签列表
     * @return
     */
    public static ExtendedDataResult sendIccDataChecked(List<byte[]> identifierList, boolean getExtendData) {
        // Two passes: the first sums the tag lengths, the second copies each tag back to back in
        // list order into one array. An empty list sends a zero-length payload.
        int nIDLen = 0;
        for (byte[] ids : identifierList) {
            nIDLen += ids.length;
        }
        byte[] ids = new byte[nIDLen];
        int pos = 0;
        for (byte[] id : identifierList) {
            System.arraycopy(id, 0, ids, pos, id.length);
            pos += id.length;
        }
        OutgoingMessage message = new OutgoingMessage(7172);
        message.putBytes(ids);
        // Up to 3 attempts, each waiting 5000 ms.
        MessageResponse response = MessageTransport.sendWithRetry(message, 5000, 3);
        ExtendedDataResult result = new ExtendedDataResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // Reply order is variable-length TLV data, a short that later limits TLV parsing, then
            // 8 extra bytes.
            result.data = response.readVarBytes();
            result.length = response.readShort();

            result.extra = response.readBytes(8);        //  8位
            // The extended fetch overwrites retCode with its own request's result, so a successful
            // first reply can still come back as an error.
            if (getExtendData) {
                // IDs 0 and 3 issue a second ICC read for four tags and parse its TLV list.
                if (s_nManufacturerID == 0x00 || s_nManufacturerID == 0x03) {
                    List<byte[]> dataList = new ArrayList<>();
                    dataList.add(EmvTags.app);
                    dataList.add(EmvTags.holderName);
                    dataList.add(EmvTags.track2);
                    dataList.add(EmvTags.expiryDate);
                    ExtendedDataResult iccinfo = sendIccData(dataList);
                    result.retCode = iccinfo.retCode;
                    if (result.retCode == CommEnum.COMMRET.NOERROR) {
                        // A parse failure is only logged. Fields assigned before the exception
                        // stay set, and retCode stays NOERROR.
                        try {
                            Vector<TlvItem> result_list = new Vector<TlvItem>();
                            CodecUtil.parseTlv(result_list, iccinfo.data, iccinfo.length);
                            String pan = "";// 主账号
                            String cardholder = "";// 持卡人
                            String expiry = "";
                            String transactionDate = "";
                            for (TlvItem tlv : result_list) {
                                if (tlv.isTag(EmvTags.app)) {
                                    pan = tlv.getValue();
                                    result.cardNo = pan;
                                } else if (tlv.isTag(EmvTags.holderName)) {
                                    cardholder = tlv.getValue();
                                    result.holder = cardholder;
                                } else if (tlv.isTag(EmvTags.expiryDate)) {
                                    transactionDate = tlv.getValue();
                                    result.phone = transactionDate;
                                } else if (tlv.isTag(EmvTags.track2)) {
                                    expiry = tlv.getValue();
                                    result.expiry = expiry;
                                }

                            }

                        } catch (Exception e) {
                            Log.v(TAG, "parse  icinfo.tlvData error" + "   s_nManufacturerID = " + s_nManufacturerID);
                        }

                        result.phone = parseExpiry(result.phone, result.expiry);
                    }
                } else {
                    // Any other ID fills the four fields from queryTerminalInfo. Each conversion
                    // gets twice the byte count as its length argument, so an 8-byte array passes
                    // 16.
                    ByteArrayResult extendInfo = queryTerminalInfo();
                    result.retCode = extendInfo.retCode;                    // 错误代码
                    if (result.retCode == CommEnum.COMMRET.NOERROR) {
                        result.cardNo = CodecUtil.bytesToString(extendInfo.key, extendInfo.key.length * 2, 0, true);
                        result.holder = CodecUtil.bytesToString(extendInfo.mac, extendInfo.mac.length * 2, 0, true);
                        result.expiry = CodecUtil.bytesToHex(extendInfo.iv, extendInfo.iv.length * 2, 0);
                        result.phone = CodecUtil.bytesToString(extendInfo.random, extendInfo.random.length * 2, 0, true);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 组合ICC卡数据
     *
     * @param transType
     * @return
     */
    public static ExtendedDataResult sendTransTags(CommEnum.TRANSTYPE transType, boolean getExtendData) {
        // Builds the tag list for the transaction type and sends it through sendIccDataChecked.
        return sendIccDataChecked(buildTagList(transType), getExtendData);
    }

    /**
     * Tags go into the request in the order added here. The sale-like types request 21 tags,
     * reversal 5 and script 11. FUNC_TC requests 20 tags: the sale list without dedicatedFileName.
     * Any other type yields an empty list, so sendIccDataChecked then sends no tags.
     */
    public static List<byte[]> buildTagList(CommEnum.TRANSTYPE transactionType) {
        List<byte[]> identifierList = new ArrayList<>();
        switch (transactionType) {
            case FUNC_BALANCE:
            case FUNC_SALE:
            case FUNC_PREAUTH:
            case FUNC_EC_PURCHASE:
            case FUNC_EC_LOAD_CASH:
            case FUNC_EC_NOT_BIND_IN:
            case FUNC_EC_VOID_LOAD_CASH:
            case FUNC_BONUS_ALLIANCE:
            case FUNC_BONUS_IIS_SALE:
            case FUNC_INSTALMENT:
            case FUNC_EC_LOAD:
            case FUNC_QPBOC: {
                identifierList.add(EmvTags.TAG);
                identifierList.add(EmvTags.cryptogramInfo);
                identifierList.add(EmvTags.issuerAppData);
                identifierList.add(EmvTags.unpredictableNumber);
                identifierList.add(EmvTags.appTransCounter);
                identifierList.add(EmvTags.terminalVerifyResults);
                identifierList.add(EmvTags.transDate);
                identifierList.add(EmvTags.transType);
                identifierList.add(EmvTags.amount);
                identifierList.add(EmvTags.currencyCode);
                identifierList.add(EmvTags.appInterchangeProfile);
                identifierList.add(EmvTags.countryCode);
                identifierList.add(EmvTags.otherAmount);
                identifierList.add(EmvTags.terminalCapabilities);
                identifierList.add(EmvTags.cvmResults);
                identifierList.add(EmvTags.terminalType);
                identifierList.add(EmvTags.transSequenceCounter);
                identifierList.add(EmvTags.dedicatedFileName);
                identifierList.add(EmvTags.appVersion);
                identifierList.add(EmvTags.ifdSerialNumber);
                identifierList.add(EmvTags.cardProductInfo);
                break;
            }
            case FUNC_REVERSAL: {
                identifierList.add(EmvTags.terminalVerifyResults);
                identifierList.add(EmvTags.ifdSerialNumber);
                identifierList.add(EmvTags.issuerAppData);
                identifierList.add(EmvTags.appTransCounter);
                identifierList.add(EmvTags.scriptResult);
                break;
            }
            case FUNC_EMV_SCRIPE: {
                identifierList.add(EmvTags.terminalCapabilities);
                identifierList.add(EmvTags.terminalVerifyResults);
                identifierList.add(EmvTags.unpredictableNumber);
                identifierList.add(EmvTags.ifdSerialNumber);
                identifierList.add(EmvTags.issuerAppData);

                identifierList.add(EmvTags.TAG);
                identifierList.add(EmvTags.appTransCounter);
                identifierList.add(EmvTags.appInterchangeProfile);
                identifierList.add(EmvTags.scriptResult);
                identifierList.add(EmvTags.countryCode);
                identifierList.add(EmvTags.transDate);
                break;
            }
            case FUNC_TC: {
                identifierList.add(EmvTags.TAG);
                identifierList.add(EmvTags.cryptogramInfo);
                identifierList.add(EmvTags.issuerAppData);
                identifierList.add(EmvTags.unpredictableNumber);
                identifierList.add(EmvTags.appTransCounter);
                identifierList.add(EmvTags.terminalVerifyResults);
                identifierList.add(EmvTags.transDate);
                identifierList.add(EmvTags.transType);
                identifierList.add(EmvTags.amount);
                identifierList.add(EmvTags.currencyCode);
                identifierList.add(EmvTags.appInterchangeProfile);
                identifierList.add(EmvTags.countryCode);
                identifierList.add(EmvTags.otherAmount);
                identifierList.add(EmvTags.terminalCapabilities);
                identifierList.add(EmvTags.cvmResults);
                identifierList.add(EmvTags.terminalType);
                identifierList.add(EmvTags.transSequenceCounter);
                identifierList.add(EmvTags.appVersion);
                identifierList.add(EmvTags.ifdSerialNumber);
                identifierList.add(EmvTags.cardProductInfo);
                break;
            }
            default: {
                break;
            }
        }
        return identifierList;
    }

    public static ByteArrayResult queryTerminalInfo() {
        // Sends a command with no payload, with up to 3 attempts of 3000 ms each.
        OutgoingMessage message = new OutgoingMessage(32772);
        MessageResponse response = MessageTransport.sendWithRetry(message, 3000, 3);
        ByteArrayResult result = new ByteArrayResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // Four variable-length fields are read in this order and only on NOERROR; otherwise
            // all four stay unset.
            result.key = response.readVarBytes();
            result.mac = response.readVarBytes();
            result.iv = response.readVarBytes();
            result.random = response.readVarBytes();
        }

        return result;
    }

    /**
     * @param bOnline      是否联机成功
     * @param executorId   联机返回数据
     * @param nExecutorLen 数据长度
     * @return
     */
    public static EmvOnlineResult handleOnlineResponse(boolean bOnline, byte[] executorId, int nExecutorLen) {
        // Sends the outcome flag followed by the first nExecutorLen bytes of executorId. Single
        // attempt with a 20000 ms wait.
        OutgoingMessage message = new OutgoingMessage(7174);
        // The flag is inverted: a successful online step sends 0, anything else sends 1.
        byte rsp = (byte) (bOnline ? 0 : 1);        // P1   成功标记 0 成功  其它  非0 失败
        message.putByte(rsp);

        message.putBytes(executorId, nExecutorLen);

        MessageResponse response = MessageTransport.send(message, 20000);
        EmvOnlineResult result = new EmvOnlineResult();
        result.retCode = response.getCommRet();

        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // Codes 0x01 to 0x04 and 0xEF map to specific outcomes. Any other code, and any
            // transport error, both give FAIL.
            byte rspCode = response.readByte();
            if (rspCode == 0x01) {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.SUCC;
            } else if (rspCode == 0x02) {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.GAC2_AAC;
            } else if (rspCode == 0x03) {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.GOTOONLINE;
            } else if (rspCode == 0x04) {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.REJECT;
            } else if (rspCode == (byte)0xEF) {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.GOTOSTRIPE;
            } else {
                result.onlineResult = CommEnum.EMVDEALONLINERSP.FAIL;
            }
        } else {
            result.onlineResult = CommEnum.EMVDEALONLINERSP.FAIL;
        }
        return result;
    }

    public static SimpleResult checkReady() {
        // Empty command with a 500 ms single attempt; the result carries only the return code.
        OutgoingMessage message = new OutgoingMessage(7175);
        MessageResponse response = MessageTransport.send(message, 500);
        SimpleResult result = new SimpleResult();
        result.retCode = response.getCommRet();
        return result;
    }

    public static ByteResult verifyPin(String pin, int timeout) {
        // Sends the string, then the manufacturer ID byte, with the caller's timeout.
        OutgoingMessage message = new OutgoingMessage(7428);
        message.putString(pin);
        message.putByte(s_nManufacturerID);
        MessageResponse response = MessageTransport.send(message, timeout);
        ByteResult result = new ByteResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // A reply with no payload counts as code 0, which connectDevice treats as success.
            if (response.isAtEnd()) {
                result.code = 0;
            } else {
                result.code = response.readByte();
            }
        }
        return result;
    }

    public static FlagResult queryPinState() {
        OutgoingMessage message = new OutgoingMessage(7432);
        // Waits 1500 ms. flag is true only when the returned byte is 0.
        MessageResponse response = MessageTransport.send(message, 1500);
        FlagResult result = new FlagResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            byte value = response.readByte();
            result.flag = (value == 0);
        }

        return result;
    }

    public static MessageResponse sendParameterSet(String parameter, int timeout) {
        // Always sends four fields in the order short, short, byte, byte. A missing key falls back
        // to ConnectConfig.defaults[3] for leadingnumber and to 0 for the rest. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException. The casts keep only the low
        // bits, so npacklen 70000 is sent as 4464.
        Map<String, String> info = ConnectConfig.parseParams(parameter);
        OutgoingMessage message = new OutgoingMessage(7594);
        if (info.containsKey("leadingnumber")) {
            message.putShort((short) Integer.parseInt(info.get("leadingnumber")));
        } else {
            message.putShort((short) ConnectConfig.defaults[3]);
        }

        if (info.containsKey("npacklen")) {
            message.putShort((short) Integer.parseInt(info.get("npacklen")));
        } else {
            message.putShort((short) 0);
        }

        if (info.containsKey("nfudu")) {
            message.putByte((byte) Integer.parseInt(info.get("nfudu")));
        } else {
            message.putByte((byte) 0);
        }

        if (info.containsKey("termtype")) {
            message.putByte((byte) Integer.parseInt(info.get("termtype")));    //终端类型
        } else {
            message.putByte((byte) 0);    //终端类型
        }
        // The raw response is returned so the caller can check its return code.
        MessageResponse response = MessageTransport.send(message, timeout);
        return response;
    }

    /**
     * 打开设备进行连接，连接后同步时间，失败时断开连接
     *
     * @param sDeviceCfg 设备配置信息
     * @return
     */
    public static DataResult connectDevice(String sDeviceCfg) {
        DataResult result = new DataResult();
        // The failure text is preset and left in place even on success; only the audio branch
        // below rewrites it.
        result.message = "连接失败";
        if (getConnectMode() == CommEnum.CONNECTMODE.BLUETOOTH) {
        }

        // The address is extracted from the config string before connecting.
        String sDeviceAddress = ConnectConfig.parseAddress(sDeviceCfg);
        result.success = MessageTransport.connect(sDeviceAddress);

        if (result.success) {

            boolean isCancel = false;
            // In audio mode the address string also goes through sendParameterSet. Only a CANCEL
            // reply aborts; other errors continue to the time sync.
            if (getConnectMode() == CommEnum.CONNECTMODE.AUDIO) {
                MessageResponse response = sendParameterSet(sDeviceAddress, 1000);
                isCancel = (response.getCommRet() == CommEnum.COMMRET.CANCEL);
            }
            if (!isCancel) {
                // Sends the local time as a 14-digit yyyyMMddHHmmss string through verifyPin.
                // Success needs NOERROR and a code of 0.
                Date now = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = formatter.format(now);    //时间
                ByteResult verifyResult = verifyPin(time, 5000);
                if (verifyResult.retCode == CommEnum.COMMRET.NOERROR) {
                    result.success = (verifyResult.code == 0);
                } else {
                    result.success = false;
                }
            } else {
                result.success = false;
            }

            //  连接失败的处理
            if (!result.success) {
                // Any failure after a successful connect closes the link, so no half-set-up
                // connection is left open.
                disconnectDevice();
            }
        }
        // Audio mode always reports the device state. On failure the message is overwritten in
        // turn, so a missing AudioController wins over an unplugged device, which wins over the
        // general hint.
        if (getConnectMode() == CommEnum.CONNECTMODE.AUDIO) {
            result.value = AudioDevice.getState();
            if (result.success == false) {
                result.message = "请确保已关闭音效，音量最大，允许录音";
                if (AudioController.instance == null) {
                    result.message = "Controler.Init() 未调用";
                } else if (!AudioController.instance.plugged) {
                    result.message = "音频设备未插入";
                }
            }
        }
        Log.i(TAG, "connectPos  " + result.success);

        return result;
    }

    public static void disconnectDevice() {
        MessageTransport.disconnect();
        Log.i(TAG, "disconnectPos  ");
    }

    /*
     * 判断设备是否连接
     * @return True 连接 False 未连接
     */
    public static boolean isConnected() {
        return MessageTransport.isConnected();
    }

    public static void resetConnection() {

        // Only sets the transport's user-cancelled flag; nothing here closes the link directly.
        MessageTransport.setUserCancelled(true);
    }

    public static String getSdkVersion() {
        return "MPOS_Andriod_SDK_2017121301";
    }

    //获取机器配对编号
    public static PairResult queryDeviceSerial() {
        OutgoingMessage message = new OutgoingMessage(32775);
        // Uses the transport's default timeout. The reply holds two fixed-width strings of 20 and
        // 16 characters, read in that order.
        MessageResponse response = MessageTransport.send(message);
        PairResult result = new PairResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            result.left = response.readString(20);
            result.right = response.readString(16);
        }
        return result;
    }

    /**
     * Held statically and null until assigned.
     */
    public static BluetoothDeviceListener bluetoothListener = null;

    //蓝牙设备回调接口
    public interface BluetoothDeviceListener {
        void onDeviceFound(BluetoothDevice device);
    }

    public static Swiper createSwiper(MessageListener listener) {
        byte manufacturerID = CommConfig.s_nManufacturerID;
        // Returns a new BaseSwiper wrapping the given listener on every call.
        Swiper uniSwiper = new BaseSwiper(listener);
        return uniSwiper;
    }

    public static ReadCardResult readCard(TransRequest transRequest) {
        // Exposes the request's listener for the duration of the exchange.
        currentReader = transRequest.getListener();
        OutgoingMessage outgoingMessage = new OutgoingMessage(32777);

        transRequest.fill(outgoingMessage);
        // The request timeout is in seconds plus a 10-second margin, converted to ms, so 60 gives
        // 70000.
        MessageResponse response = MessageTransport.send(outgoingMessage, (transRequest.getTimeout() + 10) * 1000);
        ReadCardResult result = new ReadCardResult();
        result.retCode = response.getCommRet();
        if (result.retCode == CommEnum.COMMRET.NOERROR) {
            // The result parses its own fields, and only on NOERROR.
            result.parseResponse(response);
        }
        // Cleared after the reply so no stale listener remains.
        currentReader = null;
        return result;
    }

    /**
     * 监听mpos回调类
     */
    public interface PluginListener {
        /**
         * Receives a device string when the reader is plugged in or out.
         */
        void onDevicePlugin(String plug);

        void onDevicePlugout(String plug);
    }

}
