package com.mf.mpos.pub;

/**
 * Codes of the transaction types and of the reader's EMV results.
 */
public class TransTypeCodec {

    /**
     * The EMV transaction type (tag 9C).
     */
    public static byte toByte(CommEnum.TRANSTYPE type) {
        switch (type) {
            case FUNC_BALANCE:
                return 0x31;
            case FUNC_PREAUTH:
                return 0x03;
            case FUNC_REFUND:
            case FUNC_VOID_SALE:
            case FUNC_VOID_PREAUTH:
            case FUNC_VOID_AUTHSALE:
            case FUNC_VOID_REFUND:
                return 0x20;
            case FUNC_EC_LOAD:
            case FUNC_EC_LOAD_CASH:
            case FUNC_EC_NOT_BIND_IN:
                return 0x60;
            default:
                return 0x00;
        }
    }

    /**
     * The type as the read-card request carries it: its 9C code and its ordinal.
     */
    public static byte[] encode(CommEnum.TRANSTYPE type) {
        return new byte[]{toByte(type), (byte) type.ordinal()};
    }

    /**
     * 0x01 approved offline, 0x02 declined, 0x03 go online, 0x04 rejected, 0xEF fall back to the
     * stripe; 0x00 is success and anything else a failure.
     */
    public static CommEnum.STARTEMVRESULT toEmvResult(byte code) {
        switch (code) {
            case 0x00:
                return CommEnum.STARTEMVRESULT.SUCC;
            case 0x01:
                return CommEnum.STARTEMVRESULT.ACCEPT;
            case 0x02:
                return CommEnum.STARTEMVRESULT.REJECT;
            case 0x03:
                return CommEnum.STARTEMVRESULT.ONLINE;
            case (byte) 0xEF:
                return CommEnum.STARTEMVRESULT.FALLBACK;
            default:
                return CommEnum.STARTEMVRESULT.FAIL;
        }
    }
}
