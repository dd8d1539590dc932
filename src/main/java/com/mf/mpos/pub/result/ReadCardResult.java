/*
 * Decodes a card-read reply. parseResponse stores the return code, fills the inherited TLV map,
 * and then copies each tagged value into a public field as an int, text or hex string. An absent
 * tag leaves ints at 0, booleans false and strings null. When trackIsPlain is set, the track
 * strings are cut to their declared lengths. isSuccess and getCardTypeName interpret cardType, and
 * describe builds the Chinese summary that toString returns.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.message.MessageResponse;
import com.mf.mpos.pub.CommConfig;
import com.mf.mpos.pub.CommEnum.COMMRET;

import java.util.Locale;

public class ReadCardResult extends TlvResult {
    /**
     * Wire tag numbers, one byte each; 19 is not assigned, and Max's 255 is narrowed to byte 0xFF.
     */
    public enum Tag {
        cardType(1),
        pan(2),
        expData(3),
        serviceCode(4),
        track2Len(5),
        track3Len(6),
        track2(7),
        track3(8),
        randomdata(9),
        plaintlen(10),
        icData(11),
        fallback(12),
        pinLen(13),
        pinblock(14),
        pansn(15),
        ksn(16),
        mac(17),
        macrandom(18),
        /////需用有效长度截取
        trackisplain(20),
        cardname(21),
        Max(255);

        byte tag;

        Tag(int a) {
            tag = (byte) a;
        }

        public byte toByte() {
            return tag;
        }
    }

    public int cardType;
    public String pan;
    public String expiryDate;
    public String serviceCode;
    public int track2Len;
    public int track3Len;
    public String track2;
    public String track3;
    public String randomData;
    public int plainTextLen;
    public String icData;
    public boolean fallback;
    public int pinLength;
    public String pinBlock;
    public String panSerialNo;
    public String ksn;
    public String mac;
    public String macRandom;

    ///////是否是有效长度
    public boolean trackIsPlain;
    public String cardName;

    /**
     * 返回是否读卡成功（刷卡、插卡或挥卡）
     *
     * @return
     */
    public boolean isSuccess() {
        // Only codes 1, 2 and 3 (swipe, insert, swing) count as success; cancel, timeout, error
        // and force-IC codes return false even with NOERROR.
        return retCode == COMMRET.NOERROR && (cardType == 1 || cardType == 2 || cardType == 3);
    }

    public String getCardTypeName() {
        String name;
        // English names are used when CommConfig.locale equals Locale.ENGLISH, and Chinese
        // otherwise. An unknown code keeps its number, so 9 gives "Card Type:9".
        if (CommConfig.locale.equals(Locale.ENGLISH)) {
            switch (cardType) {
                case 0:
                    name = "Canceled";
                    break;
                case 1:
                    name = "Swipe card";
                    break;
                case 2:
                    name = "Insert card";
                    break;
                case 3:
                    name = "Swing card";
                    break;
                case 4:
                    name = "Force IC";
                    break;
                case 5:
                    name = "Timeout";
                    break;
                case 6:
                    name = "Error";
                    break;
                default:
                    name = String.format("Card Type:%d", cardType);
            }
        }else{
            switch (cardType) {
                case 0:
                    name = "取消";
                    break;
                case 1:
                    name = "刷卡";
                    break;
                case 2:
                    name = "插卡";
                    break;
                case 3:
                    name = "挥卡";
                    break;
                case 4:
                    name = "强制IC卡";
                    break;
                case 5:
                    name = "超时";
                    break;
                case 6:
                    name = "读卡错误";
                    break;
                default:
                    name = String.format("用卡类型:%d", cardType);
            }
        }
        return name;
    }

    public void parseResponse(MessageResponse response) {
        // Set before parsing, so isSuccess reflects the return code even when the TLV block is
        // empty.
        retCode = response.getCommRet();
        // Must run before the getters, which read tlvMap. The map is never cleared, so a second
        // call keeps tags from the earlier response that the new response lacks.
        parseTlv(response);
        cardType = getInt(Tag.cardType);
        pan = getString(Tag.pan);
        expiryDate = getString(Tag.expData);
        serviceCode = getString(Tag.serviceCode);
        track2Len = getInt(Tag.track2Len);
        track3Len = getInt(Tag.track3Len);
        // Tracks are decoded as hex, so the track lengths are compared against hex characters, not
        // bytes.
        track2 = getHex(Tag.track2);
        track3 = getHex(Tag.track3);
        // Decodes the raw bytes as text with the platform default charset, as do the other
        // getString fields.
        randomData = getString(Tag.randomdata);
        plainTextLen = getInt(Tag.plaintlen);
        icData = getHex(Tag.icData);
        panSerialNo = getHex(Tag.pansn);
        fallback = getBoolean(Tag.fallback);
        pinLength = getInt(Tag.pinLen);
        pinBlock = getHex(Tag.pinblock);
        ksn = getString(Tag.ksn);
        mac = getString(Tag.mac);
        macRandom = getString(Tag.macrandom);
        trackIsPlain = getBoolean(Tag.trackisplain);
        cardName = getString(Tag.cardname);
        // Trims the filler nibble from hex tracks. For example, bytes 62 25 8F with track2Len 5
        // give "62258F", which becomes "62258".
        if (trackIsPlain) {
            if (track2 != null && track2.length() > track2Len)
                track2 = track2.substring(0, track2Len);
            if (track3 != null && track3.length() > track3Len)
                track3 = track3.substring(0, track3Len);
        }
    }

    public String toString() {
        return describe(this);
    }

    /**
     * retCode must be non-null, because toDisplayName is called on it directly.
     */
    public static String describe(ReadCardResult result) {
        StringBuilder builder = new StringBuilder();
        builder.append("通讯结果:" + result.retCode.toDisplayName() + "\n")
                .append("用卡类型:" + result.cardType + "\n")
                .append("用卡类型说明:" + result.getCardTypeName() + "\n")
                .append("是否FallBack:" + (result.fallback ? "是" : "否") + "\n")
                .append("主账号:" + result.pan + "\n")
                .append("卡有效期:" + result.expiryDate + "\n")
                .append("服务代码:" + result.serviceCode + "\n")
                .append("二磁道长度:" + result.track2Len + "\n")
                .append("磁道二信息:" + result.track2 + "\n")
                .append("三磁道长度:" + result.track3Len + "\n")
                .append("磁道三信息:" + result.track3 + "\n")
                .append("数据随机数:" + result.randomData + "\n")
                .append("卡片序列号:" + result.panSerialNo + "\n")
                .append("IC卡数据:" + result.icData + "\n")
                .append("PIN长度:" + result.pinLength + "\n")
                .append("PIN密文:" + result.pinBlock + "\n");
        return builder.toString();
    }
}
