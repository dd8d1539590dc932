/*
 * Holds four amounts for an early loan repayment as public strings, unparsed.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QuickLoanAdvancePayBean {

    // 结清总金额
    public String totalAmount;
    // 本次还款金额
    public String currentAmount;
    // 本次还款本金
    public String princpal;
    // 手续费
    public String handfee;
}
