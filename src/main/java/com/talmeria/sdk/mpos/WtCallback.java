package com.talmeria.sdk.mpos;

/**
 * Callback interfaces and result enums for the card-read, EMV, init and device-info tasks. Every
 * callback is delivered from AsyncTask.onPostExecute or through a Handler, not from the worker
 * that did the I/O.
 */
public class WtCallback {
    public enum WtResult {
        WT_SUCC,
        WT_FAIL,
    }

    public enum WtWorkKeyType
    {
        TYPE_PIN_KEY,
        TYPE_TRACK_KEY,
        TYPE_MAC_KEY
    }

    public enum WtKeyType
    {
        TYPE_MAIN_KEY,
        TYPE_WORK_KEY
    }

    public enum WtCardCheckErrResult {
        ERR_TIME_OUT,
        ERR_GET_MAG_DATA_FAIL,
        ERR_MAG_DATA_ENCRYPT_FAIL,
        ERR_IO, ERR_ESC
    }

    public enum WtEmvExecErrResult
    {
        ERR_GET_DATA_FAIL,
        ERR_TRACK_DATA_ENCRYPT_ERR
    }

    public enum WtEmvParamUpdateErrResult
    {
        EMV_LIB_LOAD_FAIL,
        EMV_FILE_OPER_FAIL,
        EMV_PARAM_PARSE_FAIL,
        EMV_MUST_ELEM_MISS
    }

    /**
     * EmvInitTask maps init return 0, -1 and -2 directly. Returns -3 to -5 become EMVFILE_LOAD_ERR
     * when the file reload fails, else EMVINIT_SUCC or EMVINIT_OTHER_ERR by a second init.
     */
    public enum EmvInitState
    {
        EMVINIT_SUCC,
        EMVINIT_IO_ERR,
        EMVLIB_LOAD_ERR,
        EMVFILE_LOAD_ERR,
        EMVINIT_OTHER_ERR
    }

    /**
     * 读磁卡时，用此类反馈读卡结果
     *
     */
    public interface CardCheckCallback {

        /**
         * 检卡超时、被按ESC停止,失败等错误时调用此函数
         *
         * @param result
         * @param errCode
         */
        public void onCardCheckError(WtCardCheckErrResult result, int errCode);

        /**
         * Sent when the reader returns -9.
         */
        void onCardReadFail();

        /**
         * 读到磁条卡数据时调用此函数
         *
         * @param pan
         * @param expireDate
         * @param serviceCode
         * @param trackData         磁道1、2、3数据
         * @param validService      服务码以'2'或'6'开头时为true
         */
        public void onCardRead(String pan, String expireDate, String serviceCode, String[] trackData, boolean validService);

        /**
         * Sent when the reader returns -10.
         */
        public void onFallbackNeeded();

    }


    /**
     * Results arrive through EmvTransactor.handleReturn. After onCardData the kernel waits for
     * EmvTransactor.finishOnline.
     */
    public interface WtEmvExecCallback {

        /**
         * FALLBACK and TERMINATE pass null dat. Every other result carries the required-tag TLV.
         * errCode is always the kernel's raw result.
         */
        public enum TRANS_RESULT
        {
            EMV_TRANS_ACCEPT,
            EMV_TRANS_DENIAL,
            EMV_TRANS_TERMINATE,
            EMV_TRANS_QPBOC_ACCEPT,
            EMV_TRANS_QPBOC_DENIAL,
            EMV_TRANS_QPBOC_ONLINE,
            EMV_TRANS_FALLBACK
        }

        /**
         * 交易结束时调用此函数
         *
         */
        public void onTransResult(TRANS_RESULT transRes,byte[] dat, int errCode);

        /**
         * 交易过程中发生错误时调用此函数
         *
         * @param result
         * @param errCode
         */
        public void onTransError(WtEmvExecErrResult result, int errCode);

        /**
         * 成功获得卡数据时调用此函数
         *
         * @param  pan
         * @param  expiredate       有效期
         * @param  seq              卡序列号
         * @param  pinBlock         PIN加密密文
         * @param  trackData        加密后的磁道2数据
         * @param  tlvData          IC卡数据(TLV)
         */
        public void onCardData(String pan, String expiredate, String seq, byte[] pinBlock, byte[] trackData, byte[] tlvData);
    };

    /**
     * 用此类反馈EMV初始化的执行结果
     *
     */
    public interface EmvInitCallback {

        /**
         * @param result            初始化结果
         */
        public void onInitResult(EmvInitState result);
    }

    /**
     * 用此类反馈设备信息
     *
     */
    public interface DeviceInfoCallback {

        /**
         * 获取设备信息失败时调用此函数
         *
         */
        public void onDeviceInfoFail();

        /**
         * 获取设备信息成功时调用此函数
         * @param swVer      软件版本
         * @param serialNo   序列号
         * @param hwVer      硬件版本
         */
        public void onDeviceInfo(String swVer, String serialNo, String hwVer);
    }
}
