/*
 * Holds the request of a calling app, all as strings: login details, terminal, amount and order,
 * display and purpose, a token with its timestamp and sign, and a callback URL. Most fields have
 * both a getter and a setter. No field is checked or converted, so callers must parse and validate
 * what they read.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * What another app asked for when it called this one.
 */
public class CallFromAppBean {
    private String user_name;
    private String user_pwd;
    private String mach_id;
    /**
     * The amount stays text; nothing here parses it or checks its range.
     */
    private String pay_amount;
    private String client_order_id;
    private String client_content;
    private String screen_show_type;
    private String call_for;
    private String pay_type;
    private String partner_id;
    private String token;
    private String timestamp;
    /**
     * The token, its timestamp and its sign are stored separately; nothing here checks the sign
     * against the other two.
     */
    private String token_sign;
    private String openpos_callback_url;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getMach_id() {
        return mach_id;
    }

    public void setMach_id(String mach_id) {
        this.mach_id = mach_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getClient_order_id() {
        return client_order_id;
    }

    public void setClient_order_id(String client_order_id) {
        this.client_order_id = client_order_id;
    }

    public String getClient_content() {
        return client_content;
    }

    public void setClient_content(String client_content) {
        this.client_content = client_content;
    }

    /**
     * screen_show_type, call_for and pay_type have setters but no getters in this class.
     */
    public void setScreen_show_type(String screen_show_type) {
        this.screen_show_type = screen_show_type;
    }

    public void setCall_for(String call_for) {
        this.call_for = call_for;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken_sign() {
        return token_sign;
    }

    public void setToken_sign(String token_sign) {
        this.token_sign = token_sign;
    }

    public String getOpenpos_callback_url() {
        return openpos_callback_url;
    }

    public void setOpenpos_callback_url(String openpos_callback_url) {
        this.openpos_callback_url = openpos_callback_url;
    }
}
