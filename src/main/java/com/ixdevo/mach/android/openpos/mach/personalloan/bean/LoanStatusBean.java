/*
 * Serializable loan status made of one overall status code, a version string, separate status
 * codes for the linkman, bank card and ID card sections, and a content object with the loan
 * details. The int fields default to 0 when never set, so a 0 can't be told apart from a missing
 * value.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;

public class LoanStatusBean implements Serializable {
    int status;
    String version;
    int linkmanStatus;
    int bankCardStatus;
    int idCardStatus;

    /**
     * Null until set; it holds the applicant sections and the loan figures.
     */
    LoanStatusContentBean content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getLinkmanStatus() {
        return linkmanStatus;
    }

    public void setLinkmanStatus(int linkmanStatus) {
        this.linkmanStatus = linkmanStatus;
    }

    public int getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(int bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public void setIdCardStatus(int idCardStatus) {
        this.idCardStatus = idCardStatus;
    }

    public LoanStatusContentBean getContent() {
        return content;
    }

    public void setContent(LoanStatusContentBean content) {
        this.content = content;
    }
}
