/*
 * Holds the parameters of one card transaction and serializes them into an outgoing device message
 * through fill. Callers change the defaults with setters (sale type, 60-second timeouts, full EMV,
 * online forced, signature required) and then call fill, which writes every wire field in one
 * fixed order, so the statement order in fill is the message layout. The display name and the TLV
 * list are resolved only when fill runs, from CommConfig's locale and tag builder, so changes to
 * CommConfig made before fill affect the message. The listener is stored for callers and is not
 * written to the message.
 */
package com.mf.mpos.pub.request;

import com.mf.mpos.util.CodecUtil;
import com.mf.mpos.message.OutgoingMessage;
import com.mf.mpos.pub.CommConfig;
import com.mf.mpos.pub.CommEnum.ECASHPERMIT;
import com.mf.mpos.pub.CommEnum.EMVEXECTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.TransTypeCodec;

import java.util.List;
import java.util.Locale;

/**
 * 交易请求参数、通过 fill 按协议写入报文
 */
public class TransRequest {
    /**
     * 监听交易过程中的状态
     */
    public static interface StatusListener {
        /**
         * 触发一个状态
         * @param code 状态码
         */
        public void onStatus(byte code);
    }

    /**
     * 设置交易过程中的状态监听器
     * @param listener
     */
    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * 获取交易过程中的状态监听器
     * @return
     */
    public StatusListener getListener() {
        return listener;
    }

    /**
     * 添加交易备注
     * @param remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Kept only for callers through getListener; fill never writes it.
     */
    private StatusListener listener;                //交易过程中的状态监听器
    /**
     * Written as the second byte of the message, right after the protocol version.
     */
    byte timeout = 60;                          //交易超时时间
    /**
     * 自定义交易类型名称、为空时使用交易类型的默认名称
     */
    String customName = null;
    /**
     * 协议版本号
     */
    byte protocolVersion = 0x07;
    /**
     * 交易金额
     */
    long amount = 0;
    /**
     * 固定金额、不为-1时代替交易金额
     */
    long fixedAmount = -1;
    /**
     * Has no setter here, so it stays 0 unless set from inside the package; fill encodes it like
     * the amount as 6 BCD bytes.
     */
    long cashbackAmount = 0;
    public long getAmount(){
        // -1 is the sentinel for "no fixed amount". With amount 1000 and fixedAmount -1 this
        // returns 1000; with fixedAmount 500 it returns 500.
        return fixedAmount == -1 ? amount:fixedAmount;
    }
    /**
     * 自定义TLV指令、为空时使用 CommConfig.buildTagList构造TLV
     * @see CommConfig
     */
    List<byte[]> customTlvs = null;
    /**
     * 子交易类型
     */
    private TRANSTYPE transType = TRANSTYPE.FUNC_SALE;
    /**
     * EMV执行方式
     */
    EMVEXECTYPE emvExecType = EMVEXECTYPE.FULL;
    /**
     * 是否支持电子现金业务
     */
    ECASHPERMIT ecashPermit = ECASHPERMIT.FORBIT;
    /**
     * 是否强制接单
     */
    boolean forceOnline = true;
    /**
     * 是否启用IC卡
     */
    private boolean emvEnabled = true;
    /**
     * IC卡PIN超时时间
     */
    private byte pinTimeout = 12;
    /**
     * 读卡超时时间
     */
    private byte cardTimeout = 60;
    /**
     * 操作员号
     */
    private String operatorId = "";

    /**
     * 交易备注
     */
    private String remark = "";

    /**
     * 是否需要签名
     */
    private boolean signatureRequired = true;
    public TransRequest(){

    }
    /**
     * 获取交易类型的显示名称
     * @return
     */
    public String getDisplayName(){
        // A non-null customName always wins, even when it is an empty string.
        if(customName == null) {
            // The enum constant name is the fallback for types without a localized case: English
            // covers only sale and balance, Chinese also covers void and refund.
            String name = transType.name();
            if (CommConfig.locale == Locale.ENGLISH) {
                switch (transType) {
                    case FUNC_SALE:
                        name = "Sale";
                        break;
                    case FUNC_BALANCE:
                        name = "Balance";
                        break;
                }
            } else {//中文
                switch (transType) {
                    case FUNC_SALE:
                        name = "消费";
                        break;
                    case FUNC_BALANCE:
                        name = "余额查询";
                        break;
                    case FUNC_VOID_SALE:
                        name = "消费撤销";
                        break;
                    case FUNC_REFUND:
                        name = "退货";
                        break;
                }
            }
            return name;
        }else
            return customName;
    }
    public byte getTimeout() {
        return timeout;
    }

    public void setTimeout(byte timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置交易金额
     * @param amount
     */
    public void setAmount(long amount){
        this.amount = amount;
    }
    /**
     * 获取TLV指令列表、未自定义时按交易类型构造
     * @return
     */
    public List<byte[]> getTlvs() {
        // fill calls this twice, once to size the buffer and once to copy. Both calls must yield
        // arrays of the same lengths, or the copy overruns or leaves zero bytes.
        if(customTlvs == null)
            return CommConfig.buildTagList(transType);
        else
            return customTlvs;
    }

    /**
     * 设置子交易类型
     * @param transType
     */
    public void setTransType(TRANSTYPE transType) {
        this.transType = transType;
    }
    /**
     * 设置是否启用IC卡
     * @param emvEnabled
     */
    public void setEmvEnabled(boolean emvEnabled) {
        this.emvEnabled = emvEnabled;
    }
    /**
     * 设置IC卡PIN超时时间
     * @param pinTimeout
     */
    public void setPinTimeout(byte pinTimeout) {
        this.pinTimeout = pinTimeout;
    }
    /**
     * 设置读卡超时时间
     * @param cardTimeout
     */
    public void setCardTimeout(byte cardTimeout) {
        this.cardTimeout = cardTimeout;
    }

    public void fill(OutgoingMessage message) {
        message.putByte(protocolVersion);
        message.putByte(timeout);
        // Constant byte that is always written between the timeout and the display name.
        message.putByte((byte) 1);
        String displayName = getDisplayName();
        message.putHexString(displayName);
        // Uses the raw amount, not getAmount, so a fixed amount does not change this text field;
        // zero becomes an empty string.
        message.putHexString(amount == 0?"":String.valueOf(amount));
        message.putString(String.valueOf(CommConfig.s_nManufacturerID));
        // The effective amount is padded with "0" to 12 characters and packed as BCD, two digits
        // per byte, so 12 digits fill exactly the 6 bytes copied.
        message.addPartCopy(CodecUtil.toBcd(CodecUtil.pad(String.valueOf(getAmount()), "0", 12, 0), 0, 12, 0), 6);
        message.addPartCopy(CodecUtil.toBcd(CodecUtil.pad(String.valueOf(cashbackAmount), "0", 12, 0), 0, 12, 0), 6);
        message.putBytes(TransTypeCodec.encode(transType));
        // All TLV arrays are concatenated into one block. Sizes are summed first; for example,
        // arrays of 3 and 5 bytes give an 8-byte block, with the second array copied at offset 3.
        int length=0;
        for (byte[] bytes : getTlvs()) {
            length+=bytes.length;
        }
        byte[] tlv=new byte[length];
        int count=0;
        for (byte[] bytes : getTlvs()) {
            System.arraycopy(bytes,0,tlv,count,bytes.length);
            count+=bytes.length;
        }
        message.putBytes(tlv);
        message.putByte(emvExecType.toByte());
        message.putByte(ecashPermit.toByte());
        // Booleans are encoded as 0x01 for true and 0x00 for false, here and in the next lines.
        message.putByte(forceOnline?(byte)0x01:(byte)0x00);
        message.putByte(emvEnabled?(byte)0x01:(byte)0x00);
        message.putByte(pinTimeout);
        message.putByte(cardTimeout);
        message.putByte(signatureRequired?(byte)0x01:(byte)0x00);
        //todo operatorId长度?
        message.putString(String.format("%-6s",operatorId));
        message.putHexString(remark);
    }

}
