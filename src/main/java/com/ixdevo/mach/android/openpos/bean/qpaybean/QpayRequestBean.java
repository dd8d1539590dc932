/*
 * Request body for a quick pay command, filled field by field through setters, with card_id as the
 * only field that also has a getter. Every value, including the amount and the coordinates, is a
 * string. Formatting, units and allowed values are therefore the caller's job, and fields left
 * unset stay null.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

/**
 * A quick pay request.
 */
public class QpayRequestBean {
    /**
     * The command name is stored as given; nothing here checks it against a set of known values.
     */
    private String qpay_cmd;
    private String order_id;
    /**
     * The amount is free text, with no unit or number check here, so the caller must pass the
     * exact format the receiver expects.
     */
    private String amount;
    private String good_name;
    /**
     * This flag and the later flag fields are strings rather than booleans, so the caller chooses
     * the exact text that is sent.
     */
    private String t0_flag;
    private String bind_id;
    private String card_id;
    private String card_type;
    private String model;
    private String client_type;
    private String auth_mode;
    private String support_trade_mode;
    private String jump_flag;
    private String bonus_points_flag;
    private String quick_pay_type;
    /**
     * Latitude and longitude are strings too, so the caller decides their precision when it
     * formats them.
     */
    private String latitude;
    private String longitude;

    public void setQpay_cmd(String qpay_cmd) {
        this.qpay_cmd = qpay_cmd;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public void setT0_flag(String t0_flag) {
        this.t0_flag = t0_flag;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    /**
     * The only getter in the class, letting a caller read back the card id it set earlier.
     */
    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setAuth_mode(String auth_mode) {
        this.auth_mode = auth_mode;
    }

    public void setSupport_trade_mode(String support_trade_mode) {
        this.support_trade_mode = support_trade_mode;
    }

    public void setJump_flag(String jump_flag) {
        this.jump_flag = jump_flag;
    }

    public void setBonus_points_flag(String bonus_points_flag) {
        this.bonus_points_flag = bonus_points_flag;
    }

    public void setQuick_pay_type(String quick_pay_type) {
        this.quick_pay_type = quick_pay_type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
