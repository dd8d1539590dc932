package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

/**
 * Application payment record. amount, create_time, t0_flag, lepos_order_id and pay_order_id are
 * fields inherited from BaseOrderBean (Gson refuses a field declared twice).
 */
public class ApplicationPayRecordItemBean extends BaseOrderBean {
    /**
     * from_old is compared against this value and defaults to "0", so a record counts as old only
     * when the server sends "1".
     */
    public static final String ORDER_FROM_OLD = "1";
    private String deliver_info;
    private String deliver_time;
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

    @Override
    public String getT0_flag() {
        return this.t0_flag;
    }

    public void setT0_flag(String str) {
        this.t0_flag = str;
    }

    public String getPan_type() {
        return this.pan_type;
    }

    /**
     * Returns "" when either field is empty, even if the other is set. Otherwise the overseas flag
     * wins over the card type: pan_overseas "1" with pan_type "2" gives 境外卡, not 信用卡. pan_type "1"
     * is debit, "2" is credit, and any other value gives 其他.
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

    public void setPan_type(String str) {
        this.pan_type = str;
    }

    public String getPan_overseas() {
        return this.pan_overseas;
    }

    public void setPan_overseas(String str) {
        this.pan_overseas = str;
    }

    public String getMerchant_uid() {
        return this.merchant_uid;
    }

    public void setMerchant_uid(String str) {
        this.merchant_uid = str;
    }

    public String getMerchant_order_id() {
        return this.merchant_order_id;
    }

    public void setMerchant_order_id(String str) {
        this.merchant_order_id = str;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String str) {
        this.product_id = str;
    }

    public String getProduct_name() {
        return this.product_name;
    }

    public void setProduct_name(String str) {
        this.product_name = str;
    }

    public String getProduct_desc() {
        return this.product_desc;
    }

    public void setProduct_desc(String str) {
        this.product_desc = str;
    }

    public String getGoods_provider() {
        return this.goods_provider;
    }

    public void setGoods_provider(String str) {
        this.goods_provider = str;
    }

    public String getTransferAmount() {
        return this.transferAmount;
    }

    public void setTransferAmount(String str) {
        this.transferAmount = str;
    }

    public String getProduct_amount() {
        return this.product_amount;
    }

    public void setProduct_amount(String str) {
        this.product_amount = str;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String str) {
        this.amount = str;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String str) {
        this.create_time = str;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String str) {
        this.state = str;
    }

    public String getDeliver_info() {
        return this.deliver_info;
    }

    public void setDeliver_info(String str) {
        this.deliver_info = str;
    }

    public String getDeliver_time() {
        return this.deliver_time;
    }

    public void setDeliver_time(String str) {
        this.deliver_time = str;
    }

    public String getPay_order_id() {
        return this.pay_order_id;
    }

    public void setPay_order_id(String str) {
        this.pay_order_id = str;
    }

    public String getProduct_args() {
        return this.product_args;
    }

    public void setProduct_args(String str) {
        this.product_args = str;
    }

    public String getLepos_order_id() {
        return this.lepos_order_id;
    }

    public void setLepos_order_id(String str) {
        this.lepos_order_id = str;
    }

    public String getLepos_merchant_id() {
        return this.lepos_merchant_id;
    }

    public void setLepos_merchant_id(String str) {
        this.lepos_merchant_id = str;
    }

    public String getFrom_old() {
        return this.from_old;
    }

    public void setFrom_old(String str) {
        this.from_old = str;
    }

    public String getOwner_name() {
        return this.owner_name;
    }

    public void setOwner_name(String str) {
        this.owner_name = str;
    }

    public String getIncome_bank_id() {
        return this.income_bank_id;
    }

    public void setIncome_bank_id(String str) {
        this.income_bank_id = str;
    }

    public String getTrans_seq() {
        return this.trans_seq;
    }

    public void setTrans_seq(String str) {
        this.trans_seq = str;
    }

    public String getMerchant_number() {
        return this.merchant_number;
    }

    public void setMerchant_number(String str) {
        this.merchant_number = str;
    }
}
