/*
 * Result of a WeChat payment on top of BaseBean's fields, covering the outcome, card and order
 * identifiers, timing and device details. Every field is a string with only a getter.
 */
package com.ixdevo.mach.android.openpos.bean;

public class WechatPayResultBean extends BaseBean {
    /**
     * The outcome is raw text; no method here interprets it, so callers compare it themselves.
     */
    private String result;
    private String authorize_code;
    private String card_bank;
    private String card_id;
    private String card_valid;
    private String pay_order_id;
    private String reference_number;
    /**
     * The transaction time stays a string, and nothing here turns it into a date.
     */
    private String transaction_time;
    private String pinpad_uuid;
    private String wx_flag;

    public String getResult() {
        return result;
    }

    public String getAuthorize_code() {
        return authorize_code;
    }

    public String getCard_bank() {
        return card_bank;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_valid() {
        return card_valid;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public String getPinpad_uuid() {
        return pinpad_uuid;
    }

    public String getWx_flag() {
        return wx_flag;
    }
}
