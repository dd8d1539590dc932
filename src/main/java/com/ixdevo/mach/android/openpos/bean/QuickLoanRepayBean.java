/*
 * Holds one repayment row, with date, amount and state as strings, built either empty for
 * field-by-field filling or with all three values at once.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QuickLoanRepayBean {

	public String repayDate;

	public String amount;

	public String repayState;

    public QuickLoanRepayBean() {

    }

    public QuickLoanRepayBean(String repayDate, String amount, String repayState) {
        this.repayDate = repayDate;
        this.amount = amount;
        this.repayState = repayState;
    }

}
