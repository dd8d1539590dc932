/*
 * Read-only bank name and its code; there are no setters, so the fields are filled from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BankItemBean {
    private String bank_name;
    private String bank_name_code;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_name_code() {
        return bank_name_code;
    }
}
