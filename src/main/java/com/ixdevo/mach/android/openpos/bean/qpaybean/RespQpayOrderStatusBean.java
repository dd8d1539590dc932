/*
 * Carries the state of a quick-pay order as returned by the server and answers the checks the
 * payment flow makes on it. The predicates compare resp_code, error_code or flag fields against
 * fixed code strings to decide on union-pay authentication, quickPayFailFor6To4,
 * isNeedUpgrade4to6, a channel switch or a page jump. The amount is stored in fen and formatted to
 * yuan on request. The info field holds a Base64 value that getTn decodes.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.AppLog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RespQpayOrderStatusBean extends BaseBean {


    private String merchant_id;// 商铺id

    public String getPage_jump_url() {
        return page_jump_url;
    }

    public String getPage_jump_type() {
        // Null is mapped to an empty string here and in getPage_jump_data, unlike
        // getPage_jump_url, which returns its field as is.
        return page_jump_type == null ? "" : page_jump_type;
    }

    public String getPage_jump_data() {
        return page_jump_data == null ? "" : page_jump_data;
    }

    private String page_jump_url;// 下一步要跳转的页面地址

    private String page_jump_type; // 跳转类型
    private String page_jump_data; // 跳转方式后要传送的数据

    /**
     * 跳转类型和跳转数据均不为空时返回true
     */
    public boolean isUnionPayQuick() {
        // Null and empty count the same, so both fields must hold text. This check reads only the
        // page jump fields and is independent of is_union_quick_payment, which isUnionQuickPayment
        // uses instead.
        return !TextUtils.isEmpty(page_jump_type) && !TextUtils.isEmpty(page_jump_data);
    }

    private String pay_order_id;// 交易订单id

    private String transaction_id;// 交易id

    private String amount;// 交易金额，单位为分

    private String state;// 订单状态

    private String failure_msg;// 失败原因

    private String trans_time;// 交易时间

    private String goods_name;// 商品名称

    private String t0_flag;// t0标记，0:t1  1:t0

    private String resp_code;// 响应码

    public static final String CODE_UNIONPAY_ANTHU = "-10099";

    private String is_union_quick_payment;// 1:银联快捷

    private String info;

    public static final String CODE_QUICK_CVVFAIL       = "-1056";//cvv错误
    public static final String CODE_QUICK_EXPIREDFAIL   = "-1057";//银行卡过期
    public static final String CODE_TRANS_LIMITED       = "-1058";//该卡交易受限
    public static final String CODE_BANK_UNSUPPORT      = "-1059";//不支持的银行

    public boolean quickPayFailFor6To4() {
        // error_code is not declared in this class, so it is inherited from BaseBean. A null code
        // matches neither constant and gives false.
        return CODE_QUICK_CVVFAIL.equals(error_code) || CODE_QUICK_EXPIREDFAIL.equals(error_code);

    }

    public boolean quickPayFailForChannelSwith() {
        return CODE_TRANS_LIMITED.equals(error_code) || CODE_BANK_UNSUPPORT.equals(error_code);
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * There is no try block here. A non-numeric amount makes the BigDecimal constructor throw
     * NumberFormatException to the caller, while a null or empty amount gives "0.00". For example,
     * "1999" yields "19.99".
     */
    public String getAmountString() {
        String ret_str = "0.00";
        if (TextUtils.isEmpty(amount)) {
            return ret_str;
        }
        BigDecimal bcFen = new BigDecimal(amount);
        BigDecimal bcYuan = bcFen.divide(new BigDecimal(100));
        DecimalFormat fmt = new DecimalFormat("0.00");
        ret_str = fmt.format(bcYuan.doubleValue());
        return ret_str;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFailure_msg() {
        return failure_msg;
    }

    public void setFailure_msg(String failure_msg) {
        this.failure_msg = failure_msg;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getT0_flag() {
        return t0_flag;
    }

    public String getT0_flag_txt() {
        // Any value other than "1", including null, shows the next-day text.
        return ("1".equals(t0_flag))?"立即到账":"次日到账";
    }

    public void setT0_flag(String t0_flag) {
        this.t0_flag = t0_flag;
    }

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public boolean isNeedUnionPayAuthenticate() {
        return CODE_UNIONPAY_ANTHU.equals(resp_code);
    }

    @Override
    public String toString() {
        // Gson serialises every field of the object, so logged output includes info and
        // merchant_id.
        return new Gson().toJson(this);
    }

    public String getIs_union_quick_payment() {
        return is_union_quick_payment;
    }

    public boolean isUnionQuickPayment()
    {
        // Requires both the flag and a non-empty info, so when this is true getTn has something to
        // decode.
        return "1".equals(is_union_quick_payment) && !TextUtils.isEmpty(info);
    }

    public String getTn() {
        String tn = "";
        if (!TextUtils.isEmpty(info)) {
            try {
                // The decoded bytes become a String in the platform default charset and are
                // logged. On IOException the stack trace is printed and the empty string is
                // returned.
                tn = new String(Base64Encoder.decode(info));
                AppLog.logInfo("OkHttp", tn);//tn
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tn;
    }

    public boolean isNeedUpgrade4to6()
    {
        // Like the other error predicates, this compares the inherited error_code against a
        // literal code; -1060 and -1061 have no named constants.
        return "-1060".equals(error_code);
    }

    public boolean isUPQPMiniLimitErr()
    {
        return "-1061".equals(error_code);
    }

}
