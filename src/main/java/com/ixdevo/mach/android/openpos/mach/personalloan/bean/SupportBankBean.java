/*
 * A read-only bank entry of code, name and logo string. It has no setters or constructor, so only
 * reflection or a mapper fills it.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

public class SupportBankBean {
    private String bankCode;
    private String bankName;
    private String bankLogo;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }
}
