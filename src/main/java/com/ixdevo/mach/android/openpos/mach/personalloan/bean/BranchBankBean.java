/*
 * Pairs a branch code with a branch name, both read through getters with no setters.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

public class BranchBankBean {
    private String branch_code;
    private String branch_name;

    public String getBranch_code() {
        return branch_code;
    }

    public String getBranch_name() {
        return branch_name;
    }
}
