/*
 * Holds card and WeChat Pay limit amounts, the T0 day total and ID card status fields as raw
 * strings, on top of what BaseBean carries. Each getter and setter passes its field through
 * unchanged except getWx_once_amount, which turns a null or empty value into "0" and stores it. No
 * getter parses or converts an amount, so callers must handle null in every field except
 * wx_once_amount.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

public class MachInfoBean extends BaseBean {
    /**
     * Card limit strings with no default; each stays null until its setter runs.
     */
    private String credit_order_max_amount;
    private String credit_month_max_amount;
    private String debit_order_max_amount;
    private String debit_month_max_amount;
    private String credit_card_current_amount;

    private String wx_once_amount;      //微信支付单笔限额
    private String wx_day_amount;      //微信支付当日限额
    private String wx_month_amount;      //微信支付当月限额
    private String wx_day_volume;      //微信支付当日笔数


    //t0
    private String credit_day_amount_t0;  //t0当日累计金额
    /**
     * Kept as an unparsed string; nothing in this class reads or checks its value.
     */
    private String credit_idcard_t0_flag;  //是否认证t0快速提现
    private String idcard_reject_reason;  //身份证驳回原因

    public String getCredit_order_max_amount() {
        return credit_order_max_amount;
    }

    public void setCredit_order_max_amount(String credit_order_max_amount) {
        this.credit_order_max_amount = credit_order_max_amount;
    }

    public String getCredit_month_max_amount() {
        return credit_month_max_amount;
    }

    public void setCredit_month_max_amount(String credit_month_max_amount) {
        this.credit_month_max_amount = credit_month_max_amount;
    }

    public String getDebit_order_max_amount() {
        return debit_order_max_amount;
    }

    public void setDebit_order_max_amount(String debit_order_max_amount) {
        this.debit_order_max_amount = debit_order_max_amount;
    }

    public String getDebit_month_max_amount() {
        return debit_month_max_amount;
    }

    public void setDebit_month_max_amount(String debit_month_max_amount) {
        this.debit_month_max_amount = debit_month_max_amount;
    }

    public String getCredit_card_current_amount() {
        return credit_card_current_amount;
    }

    public void setCredit_card_current_amount(String credit_card_current_amount) {
        this.credit_card_current_amount = credit_card_current_amount;
    }


    public String getWx_once_amount() {
        // TextUtils.isEmpty catches both null and "". The "0" is written back into the field, so
        // the first read changes the object's state and later reads return "0" until a setter
        // replaces it.
        if (TextUtils.isEmpty(wx_once_amount)) {
            wx_once_amount = "0";
        }
        return wx_once_amount;
    }

    public void setWx_once_amount(String wx_once_amount) {
        this.wx_once_amount = wx_once_amount;
    }

    public String getWx_day_amount() {
        // Unlike getWx_once_amount, this returns null or an empty string exactly as stored.
        return wx_day_amount;
    }

    public void setWx_day_amount(String wx_day_amount) {
        this.wx_day_amount = wx_day_amount;
    }

    public String getWx_month_amount() {
        return wx_month_amount;
    }

    public void setWx_month_amount(String wx_month_amount) {
        this.wx_month_amount = wx_month_amount;
    }

    public String getWx_day_volume() {
        return wx_day_volume;
    }

    public void setWx_day_volume(String wx_day_volume) {
        this.wx_day_volume = wx_day_volume;
    }

    public String getCredit_day_amount_t0() {
        return credit_day_amount_t0;
    }

    public void setCredit_day_amount_t0(String credit_day_amount_t0) {
        this.credit_day_amount_t0 = credit_day_amount_t0;
    }

    public String getCredit_idcard_t0_flag() {
        return credit_idcard_t0_flag;
    }

    public void setCredit_idcard_t0_flag(String credit_idcard_t0_flag) {
        this.credit_idcard_t0_flag = credit_idcard_t0_flag;
    }

    public String getIdcard_reject_reason() {
        return idcard_reject_reason;
    }

    public void setIdcard_reject_reason(String idcard_reject_reason) {
        this.idcard_reject_reason = idcard_reject_reason;
    }
}
