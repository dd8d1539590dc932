package com.mf.mpos.pub;

/**
 * Enumerations of the reader protocol. Where the reader sends or receives a value as a byte, it
 * is the constant's code (toByte) or its ordinal.
 */
public class CommEnum {

    public enum CONNECTMODE {
        BLUETOOTH, AUDIO, BLE
    }

    /**
     * Result of one exchange; the reader's two status digits are the ordinal.
     */
    public enum COMMRET {
        NOERROR, CONNFAIL, CONNDISCONNECT, TIMEOUT, CANCEL, OTHERERR;

        public String toDisplayName() {
            switch (this) {
                case NOERROR:
                    return "成功";
                case CONNFAIL:
                    return "连接失败";
                case CONNDISCONNECT:
                    return "设备未连接";
                case TIMEOUT:
                    return "通讯超时";
                case CANCEL:
                    return "用户取消";
                default:
                    return "通讯异常";
            }
        }
    }

    public enum TRANSTYPE {
        FUNC_SALE, FUNC_BALANCE, FUNC_VOID_SALE, FUNC_REFUND, FUNC_PREAUTH, FUNC_AUTHSALE, FUNC_VOID_PREAUTH,
        FUNC_VOID_AUTHSALE, FUNC_VOID_REFUND, FUNC_EC_PURCHASE, FUNC_EC_LOAD, FUNC_EC_LOAD_CASH, FUNC_EC_NOT_BIND_IN,
        FUNC_EC_VOID_LOAD_CASH, FUNC_BONUS_ALLIANCE, FUNC_BONUS_IIS_SALE, FUNC_INSTALMENT, FUNC_QPBOC, FUNC_REVERSAL,
        FUNC_EMV_SCRIPE, FUNC_TC
    }

    /**
     * Card presented at openCard, sent by the reader as the ordinal.
     */
    public enum SWIPECARDTYPE {
        TIMEOVER, MAGCARD, ICCARD, RFID, FORCEIC, USERCACEL, CHECKERR
    }

    public enum OPENCARDTYPE {
        MAG(1), IC(2), MAG_IC(3), MAG_IC_RFID(7);

        private final byte code;

        OPENCARDTYPE(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    public enum READCARDTRACK {
        /** Track 2 and 3 with the IC card data. */
        COMBINED(0),
        /** Track 2 and 3 only. */
        COMBINED_N(1);

        private final byte code;

        READCARDTRACK(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    public enum PANMASK {
        NOMASK(0), MASK(1);

        private final byte code;

        PANMASK(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    public enum ECASHPERMIT {
        FORBIT(0), PERMIT(1);

        private final byte code;

        ECASHPERMIT(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    public enum EMVEXECTYPE {
        FULL(1), SIMPLE(2);

        private final byte code;

        EMVEXECTYPE(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    public enum FORCEONLINE {
        NO(0), YES(1);

        private final byte code;

        FORCEONLINE(int code) {
            this.code = (byte) code;
        }

        public byte toByte() {
            return code;
        }
    }

    /**
     * Outcome of the first EMV step.
     */
    public enum STARTEMVRESULT {
        SUCC, ONLINE, ACCEPT, REJECT, FAIL, FALLBACK
    }

    /**
     * Outcome of handing the host's answer to the card.
     */
    public enum EMVDEALONLINERSP {
        SUCC, GAC2_AAC, GOTOONLINE, REJECT, GOTOSTRIPE, FAIL
    }
}
