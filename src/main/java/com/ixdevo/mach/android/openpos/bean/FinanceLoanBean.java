/*
 * One loan offer in the finance list; term, annual_rate and invest_status are int, loan_id is
 * long, and the other values are strings.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class FinanceLoanBean implements Serializable {

//    "loan_id":          借款ID
//    "title":            借款标题
//    "type":             借款类型
//    "term":             借款期限
//    "annual_rate":      年化收益率
//    "annual_rate_desc": 年化收益率备注
//    "total_amount":     借款总金额
//    "audit_url":        审核报告地址
//    "invest_status":    投标标状态
//    "status":           借款状态


    public String title;
    public String type;
    public int term;
    public long loan_id;
    public String status;
    public int annual_rate;
    public String annual_rate_desc;
    public String audit_url;
    public String total_amount;

    // 标的状态
    public int invest_status;


    public String application;
    public String recursive_amount;
    public String lowest_amount;
    public String per_buy_amount;

    /**
     * Sets seven display fields. loan_id, status, audit_url, application and the three amount
     * strings keep their defaults, 0 or null, until they are assigned directly.
     */
    public FinanceLoanBean(String title, String type, int term, int annual_rate, String annual_rate_desc, String total_amount, int invest_status) {
        this.title = title;
        this.type = type;
        this.term = term;
        this.annual_rate = annual_rate;
        this.annual_rate_desc = annual_rate_desc;
        this.total_amount = total_amount;
        this.invest_status = invest_status;
    }
}
