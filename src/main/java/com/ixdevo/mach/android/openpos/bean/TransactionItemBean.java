/*
 * Holds one transaction record, adding card, IC tag, bank, location and goods fields to the order
 * fields inherited from BaseOrderBean. Two methods derive display text from the stored codes.
 * getPan_typeTxt picks a channel or card-kind label and checks wx_flag before the card fields.
 * getWx_flag_text picks one of four payment labels. Every other member stores or returns a string
 * unchanged, with no parsing or checks.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

public class TransactionItemBean extends BaseOrderBean {
    /**
     * These codes are compared against wx_flag. BIG_TRADITION_POS shares the value "1" with
     * ORDER_WX, and the label methods here test only ORDER_WX.
     */
    public static final String BIG_TRADITION_POS = "1";
    public static final String ORDER_ALIPAY = "2";
    public static final String ORDER_ALIPAY_NEW = "4";
    public static final String ORDER_ALIPAY_TEXT = "支付宝支付";
    /**
     * ORDER_CARD is never tested directly. A card order reaches the card labels only because its
     * flag matches none of the other codes.
     */
    public static final String ORDER_CARD = "0";
    public static final String ORDER_CARD_TEXT = "刷卡支付";
    public static final String ORDER_JHLZF = "8";
    public static final String ORDER_QPAY = "5";
    public static final String ORDER_QQ = "7";
    public static final String ORDER_REALNAME_PAYMENT = "3";
    public static final String ORDER_REALNAME_PAYMENT_TEXT = "实名支付";
    public static final String ORDER_UPSM = "6";
    public static final String ORDER_WX = "1";
    public static final String ORDER_WX_TEXT = "微信支付";

    /**
     * IC card tag values and pinpad identifiers, kept as received strings.
     */
    private String ic_tag_aid;
    private String ic_tag_atc;
    private String ic_tag_tc;
    private String pinpad_uuid;

    /**
     * Read by getPan_typeTxt. A pan_overseas of "1" marks an overseas card, and a pan_type of "1"
     * or "2" picks debit or credit.
     */
    private String pan_type;
    private String pan_overseas;

    private String card_id;
    private String transaction_id;

    /**
     * Capitalised field name; its setter assigns it without this-qualification because the
     * parameter name differs in case.
     */
    private String F_card_bank;
    private String cups_flag;
    private String cups_merchant_id;
    private String cups_merchant_name;

    private String reference_number;
    private String pos_batch_no;
    private String card_valid;    //有效期
    private String authorize_code;
    private String state;    //支付状态
    private String card_type;
    private String trade_date;
    private String card_holder_sign;
    private String settle_status;
    private String goods_detail;
    private String goods_name;
    private String goods_type;
    private String owner_name;
    private String income_bank_id;
    /**
     * Coordinates are kept as text; no range or number format is checked.
     */
    private String longitude;
    private String latitude;

    private String pinpad_id;
    private String trans_seq;

    private String merchant_number;

    private String pos_type;

    /**
     * Returns the t0_flag field inherited from BaseOrderBean, and the setter below writes that
     * same field.
     */
    @Override
    public String getT0_flag() {
        return t0_flag;
    }

    public void setT0_flag(String t0_flag) {
        this.t0_flag = t0_flag;
    }

    public String getPos_type() { return pos_type; }

    public void setPos_type(String pos_type) { this.pos_type = pos_type; }


    /**
     * Tests wx_flag against each channel code in turn, then falls back to the card fields, and
     * never dereferences a null. For example, wx_flag "5" gives the quick-pay label. With wx_flag
     * null, pan_overseas "0" and pan_type "2", it gives the credit label. With wx_flag "0" and an
     * empty pan_type, it gives "".
     */
    public String getPan_typeTxt() {
        if (wx_flag != null && wx_flag.equals(ORDER_WX)) {
            return "扫码";
        } else if (wx_flag != null && wx_flag.equals(ORDER_ALIPAY)) {
            return "扫码";
        } else if (wx_flag != null && wx_flag.equals(ORDER_ALIPAY_NEW)) {
            return "扫码";
        } else if (wx_flag != null && wx_flag.equals(ORDER_QPAY)) {
            return "快捷支付";
        } else if (wx_flag != null && wx_flag.equals(ORDER_REALNAME_PAYMENT)) {
            return ORDER_REALNAME_PAYMENT_TEXT;
        } else if (wx_flag != null && wx_flag.equals(ORDER_UPSM)) {
            return "银联扫码";
        } else if (wx_flag != null && wx_flag.equals(ORDER_QQ)) {
            return "QQ钱包支付";
        } else if (wx_flag != null && wx_flag.equals(ORDER_JHLZF)) {
            return "建行龙支付";
        } else if (!TextUtils.isEmpty(pan_overseas) && !TextUtils.isEmpty(pan_type)) {
            // Overseas takes priority over card kind, so pan_overseas "1" with pan_type "1" still
            // gives the overseas label.
            if ("1".equalsIgnoreCase(pan_overseas)) {
                return "境外卡";
            } else if ("1".equalsIgnoreCase(pan_type)) {
                return "借记卡";
            } else if ("2".equalsIgnoreCase(pan_type)) {
                return "信用卡";
            } else {
                return "其他";
            }
        } else {
            return "";
        }
    }

    public String getPan_type() {
        return pan_type;
    }

    public void setPan_type(String pan_type) {
        this.pan_type = pan_type;
    }

    public String getPan_overseas() {
        return pan_overseas;
    }

    public void setPan_overseas(String pan_overseas) {
        this.pan_overseas = pan_overseas;
    }

    public String getIc_tag_tc() {
        return ic_tag_tc;
    }

    public void setIc_tag_tc(String ic_tag_tc) {
        this.ic_tag_tc = ic_tag_tc;
    }

    public String getIc_tag_aid() {
        return ic_tag_aid;
    }

    public void setIc_tag_aid(String ic_tag_aid) {
        this.ic_tag_aid = ic_tag_aid;
    }

    public String getIc_tag_atc() {
        return ic_tag_atc;
    }

    public void setIc_tag_atc(String ic_tag_atc) {
        this.ic_tag_atc = ic_tag_atc;
    }

    public String getPinpad_uuid() {
        return pinpad_uuid;
    }

    public void setPinpad_uuid(String pinpad_uuid) {
        this.pinpad_uuid = pinpad_uuid;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPinpad_id() {
        return pinpad_id;
    }

    public void setPinpad_id(String pinpad_id) {
        this.pinpad_id = pinpad_id;
    }

    public String getF_card_bank() {
        return F_card_bank;
    }

    public void setF_card_bank(String f_card_bank) {
        F_card_bank = f_card_bank;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    /**
     * pay_order_id, time and amount are inherited fields; these accessors read and write them
     * directly.
     */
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

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(
            String reference_number) {
        this.reference_number = reference_number;
    }

    public String getPos_batch_no() {
        return pos_batch_no;
    }

    public void setPos_batch_no(String pos_batch_no) {
        this.pos_batch_no = pos_batch_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCard_valid() {
        return card_valid;
    }

    public void setCard_valid(String card_valid) {
        this.card_valid = card_valid;
    }

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getCard_holder_sign() {
        return card_holder_sign;
    }

    public void setCard_holder_sign(String card_holder_sign) {
        this.card_holder_sign = card_holder_sign;
    }

    public String getSettle_status() {
        return settle_status;
    }

    public void setSettle_status(String settle_status) {
        this.settle_status = settle_status;
    }

    /**
     * Both label methods depend on the inherited wx_flag, and these overrides read and write it
     * directly.
     */
    @Override
    public String getWx_flag() {
        return wx_flag;
    }

    @Override
    public void setWx_flag(String wx_flag) {
        this.wx_flag = wx_flag;
    }

    /**
     * Only flags "1", "2" and "4" get a wallet label, with "2" and "4" sharing the Alipay text.
     * Null and every other code, including "5" or "7", fall to the card-payment text.
     * getPan_typeTxt, by contrast, labels those codes separately.
     */
    public String getWx_flag_text() {
        if (wx_flag != null && wx_flag.equals(ORDER_WX)) {
            return ORDER_WX_TEXT;
        } else if (wx_flag != null && wx_flag.equals(ORDER_ALIPAY)) {
            return ORDER_ALIPAY_TEXT;
        } else if (wx_flag != null && wx_flag.equals(ORDER_ALIPAY_NEW)) {
            return ORDER_ALIPAY_TEXT;
        } else {
            return ORDER_CARD_TEXT;
        }
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getIncome_bank_id() {
        return income_bank_id;
    }

    public void setIncome_bank_id(String income_bank_id) {
        this.income_bank_id = income_bank_id;
    }

    public String getTrans_seq() {
        return trans_seq;
    }

    public void setTrans_seq(String trans_seq) {
        this.trans_seq = trans_seq;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }

    /**
     * The cups_ fields are stored and returned unchanged; nothing in this class reads them.
     */
    public String getCups_flag() {
        return cups_flag;
    }

    public void setCups_flag(String cups_flag) {
        this.cups_flag = cups_flag;
    }

    public String getCups_merchant_id() {
        return cups_merchant_id;
    }

    public void setCups_merchant_id(String cups_merchant_id) {
        this.cups_merchant_id = cups_merchant_id;
    }

    public String getCups_merchant_name() {
        return cups_merchant_name;
    }

    public void setCups_merchant_name(String cups_merchant_name) {
        this.cups_merchant_name = cups_merchant_name;
    }

}
