/*
 * Request parameters for the credit card QR code: a bank account number and the mobile number
 * registered with the bank, supplied through the constructor or the setters.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Description： 信用卡二维码请求参数实体
 */


public class CreditAuthBean {

    // 银行卡账号
    String bankAccount;

    /**
     * Stores both values exactly as given, with no null or format checks.
     */
    public CreditAuthBean(String bankAccount, String bankMobile) {
        this.bankAccount = bankAccount;
        this.bankMobile = bankMobile;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    // 银行预留手机号
    String bankMobile;

}
