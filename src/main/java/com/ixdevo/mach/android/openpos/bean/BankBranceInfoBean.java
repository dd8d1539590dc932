/*
 * Read-only branch name and number; with no setters or constructor arguments, the fields are
 * filled from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BankBranceInfoBean {
    private String branch_name;
    private String branch_no;

    public String getBranch_name() {
        return branch_name;
    }

    public String getBranch_no() {
        return branch_no;
    }
}
