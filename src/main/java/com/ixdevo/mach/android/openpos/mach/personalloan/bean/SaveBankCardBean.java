/*
 * A mutable holder for the card, bank, branch and phone details sent when saving a bank card, plus
 * a verification code and a type string. All values are plain strings with no validation or
 * formatting. Callers fill the fields through the setters one at a time.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * The bank card the loan is paid to.
 */
public class SaveBankCardBean {
    private String userName;
    private String accountNo;
    private String bankName;
    private String bankCode;
    /**
     * bankArea and bankCity have getters but no setters, so within this class they are only filled
     * by reflection, such as a JSON mapper.
     */
    private String bankArea;
    private String bankCity;
    private String branchCode;
    private String mobile;
    /**
     * Kept as the raw text the caller sets. Nothing here checks its length or digits.
     */
    private String verifyCode;
    private String type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankArea() {
        return bankArea;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
