/*
 * A read-only instalment record whose fields can only be filled by reflection or deserialization,
 * since it has no setters or constructor. Dates and amounts stay strings; nothing is parsed here.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;

/**
 * One instalment of a loan.
 */
public class RepaymentBean implements Serializable {
    private String repayDate;
    private String amount;
    private String repayState;
    private String actRepayDate;

    public String getRepayDate() {
        return repayDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getRepayState() {
        return repayState;
    }

    public String getActRepayDate() {
        return actRepayDate;
    }
}
