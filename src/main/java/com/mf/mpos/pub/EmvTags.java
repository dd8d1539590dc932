/*
 * Holds EMV tag identifiers as raw byte arrays of one or two bytes each, in the form that
 * TlvItem.isTag compares with Arrays.equals against tags split out by CodecUtil.parseTlv.
 */
package com.mf.mpos.pub;

/**
 * EMV tags the SDK asks the reader for, as their tag bytes.
 */
public class EmvTags {
    public static final byte[] TAG = {(byte) 0x9F, 0x26};                      // 应用密文
    public static final byte[] cryptogramInfo = {(byte) 0x9F, 0x27};
    public static final byte[] issuerAppData = {(byte) 0x9F, 0x10};
    public static final byte[] unpredictableNumber = {(byte) 0x9F, 0x37};
    public static final byte[] appTransCounter = {(byte) 0x9F, 0x36};
    /**
     * One-byte tags such as 0x95 have low five bits other than 0x1F (0x95 & 0x1F = 0x15), so
     * parseTlv reads one tag byte; the two-byte tags start with 0x9F, 0x5F or 0xDF, whose low five
     * bits are all set.
     */
    public static final byte[] terminalVerifyResults = {(byte) 0x95};
    public static final byte[] transDate = {(byte) 0x9A};
    public static final byte[] transType = {(byte) 0x9C};
    public static final byte[] amount = {(byte) 0x9F, 0x02};
    public static final byte[] currencyCode = {0x5F, 0x2A};
    public static final byte[] appInterchangeProfile = {(byte) 0x82};
    public static final byte[] countryCode = {(byte) 0x9F, 0x1A};
    public static final byte[] otherAmount = {(byte) 0x9F, 0x03};
    public static final byte[] terminalCapabilities = {(byte) 0x9F, 0x33};
    public static final byte[] cvmResults = {(byte) 0x9F, 0x34};
    public static final byte[] terminalType = {(byte) 0x9F, 0x35};
    public static final byte[] transSequenceCounter = {(byte) 0x9F, 0x41};
    public static final byte[] dedicatedFileName = {(byte) 0x84};
    public static final byte[] appVersion = {(byte) 0x9F, 0x09};
    public static final byte[] ifdSerialNumber = {(byte) 0x9F, 0x1E};
    public static final byte[] cardProductInfo = {(byte) 0x9F, 0x63};
    public static final byte[] scriptResult = {(byte) 0xDF, 0x31};
    public static final byte[] app = {0x5A};                                     // 主账号
    public static final byte[] holderName = {0x5F, 0x20};
    public static final byte[] track2 = {0x57};
    public static final byte[] expiryDate = {0x5F, 0x24};
    public static final byte[] CARD_SEQUENCE_NUMBER = {0x5F, 0x34};
    /**
     * These three are the same array objects as app, track2 and expiryDate, not copies, so writing
     * an element through either name changes the tag for every user of both.
     */
    public static final byte[] PAN = app;
    public static final byte[] TRACK2 = track2;
    public static final byte[] EXPIRY_DATE = expiryDate;
}
