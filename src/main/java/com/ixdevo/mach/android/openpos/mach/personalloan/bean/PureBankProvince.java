/*
 * An immutable pair of an area code and its display name. The constructor sets both, and nothing
 * can change them afterwards.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

public class PureBankProvince {
    private String bankAreaCode;
    private String bankArea;

    public PureBankProvince(String bankAreaCode, String bankArea) {
        this.bankAreaCode = bankAreaCode;
        this.bankArea = bankArea;
    }

    public String getBankAreaCode() {
        return bankAreaCode;
    }

    public String getBankArea() {
        return bankArea;
    }
}
