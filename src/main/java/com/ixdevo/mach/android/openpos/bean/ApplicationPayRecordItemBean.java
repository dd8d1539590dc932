/*
 * Data holder for an application payment record, with a getter and setter per field, including
 * accessors for fields inherited from BaseOrderBean. Every value is held as a String, so amounts,
 * times and flags are not parsed or checked here. The only derived value is getPan_typeTxt, which
 * turns pan_overseas and pan_type into a card type label.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

/**
 * Application payment record. amount, create_time, t0_flag, lepos_order_id and pay_order_id are
 * fields inherited from BaseOrderBean (Gson refuses a field declared twice).
 */
public class ApplicationPayRecordItemBean extends BaseOrderBean {
    /**
     * Compare from_old with this value. A new instance starts with from_old set to "0", so it does
     * not match until from_old is set to "1".
     */
    public static final String ORDER_FROM_OLD = "1";
    private String deliver_info;
    private String deliver_time;
    /**
     * Starts as "0" instead of null, so a new instance has a value that differs from
     * ORDER_FROM_OLD.
     */
    private String from_old = "0";
    private String goods_provider;
    private String income_bank_id;
    private String lepos_merchant_id;
    private String merchant_number;
    private String merchant_order_id;
    private String merchant_uid;
    private String owner_name;
    private String pan_overseas;
    private String pan_type;
    private String product_amount;
    private String product_args;
    private String product_desc;
    private String product_id;
    private String product_name;
    private String state;
    private String trans_seq;
    private String transferAmount;

    /**
     * Overrides BaseOrderBean's getter and reads the same inherited field that setT0_flag writes.
     */
    @Override
    public String getT0_flag() {
        return this.t0_flag;
    }

    public void setT0_flag(String t0_flag) {
        this.t0_flag = t0_flag;
    }

    public String getPan_type() {
        return this.pan_type;
    }

    /**
     * Both fields are required: if either is null or "", the result is "". Otherwise pan_overseas
     * "1" wins over any pan_type and gives the overseas card label. Failing that, pan_type "1"
     * gives debit card, "2" gives credit card, and anything else gives other. Example: overseas
     * "0" with type "2" gives the credit card label. Overseas "1" with an empty type gives "",
     * because the emptiness check comes first.
     */
    public String getPan_typeTxt() {
        if (TextUtils.isEmpty(this.pan_overseas) || TextUtils.isEmpty(this.pan_type)) {
            return "";
        }
        if ("1".equalsIgnoreCase(this.pan_overseas)) {
            return "境外卡";
        }
        if ("1".equalsIgnoreCase(this.pan_type)) {
            return "借记卡";
        }
        return "2".equalsIgnoreCase(this.pan_type) ? "信用卡" : "其他";
    }

    public void setPan_type(String pan_type) {
        this.pan_type = pan_type;
    }

    public String getPan_overseas() {
        return this.pan_overseas;
    }

    public void setPan_overseas(String pan_overseas) {
        this.pan_overseas = pan_overseas;
    }

    public String getMerchant_uid() {
        return this.merchant_uid;
    }

    public void setMerchant_uid(String merchant_uid) {
        this.merchant_uid = merchant_uid;
    }

    public String getMerchant_order_id() {
        return this.merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return this.product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return this.product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getGoods_provider() {
        return this.goods_provider;
    }

    public void setGoods_provider(String goods_provider) {
        this.goods_provider = goods_provider;
    }

    /**
     * transferAmount is kept apart from amount and product_amount; nothing in this class relates
     * the three.
     */
    public String getTransferAmount() {
        return this.transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getProduct_amount() {
        return this.product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    /**
     * amount is inherited from BaseOrderBean, so this getter and the setter below share one value
     * with the parent class.
     */
    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * create_time is also an inherited field.
     */
    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeliver_info() {
        return this.deliver_info;
    }

    public void setDeliver_info(String deliver_info) {
        this.deliver_info = deliver_info;
    }

    public String getDeliver_time() {
        return this.deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    /**
     * pay_order_id, like lepos_order_id further down, lives in BaseOrderBean.
     */
    public String getPay_order_id() {
        return this.pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public String getProduct_args() {
        return this.product_args;
    }

    public void setProduct_args(String product_args) {
        this.product_args = product_args;
    }

    public String getLepos_order_id() {
        return this.lepos_order_id;
    }

    public void setLepos_order_id(String lepos_order_id) {
        this.lepos_order_id = lepos_order_id;
    }

    public String getLepos_merchant_id() {
        return this.lepos_merchant_id;
    }

    public void setLepos_merchant_id(String lepos_merchant_id) {
        this.lepos_merchant_id = lepos_merchant_id;
    }

    /**
     * Test the result against ORDER_FROM_OLD to recognise an old-style order.
     */
    public String getFrom_old() {
        return this.from_old;
    }

    public void setFrom_old(String from_old) {
        this.from_old = from_old;
    }

    public String getOwner_name() {
        return this.owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getIncome_bank_id() {
        return this.income_bank_id;
    }

    public void setIncome_bank_id(String income_bank_id) {
        this.income_bank_id = income_bank_id;
    }

    public String getTrans_seq() {
        return this.trans_seq;
    }

    public void setTrans_seq(String trans_seq) {
        this.trans_seq = trans_seq;
    }

    public String getMerchant_number() {
        return this.merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }
}
