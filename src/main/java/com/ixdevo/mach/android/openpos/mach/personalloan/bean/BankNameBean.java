package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * The bank a card number belongs to.
 */
public class BankNameBean {
    private String bankCode;

    public String getBankCode() {
        return bankCode;
    }
}
