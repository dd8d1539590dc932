/*
 * A mutable set of inputs for starting a PBOC transaction: a type byte, amounts and date and time
 * as text, three switches that bar card interfaces, and an optional force-online flag. No setter
 * checks format or length, so the 12-digit, yyMMdd and HHmmss rules in the class comment are the
 * caller's to keep. For example, the amount 100 must be written 000000000100 to fill all 12
 * digits.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * Parameters of a PBOC transaction; amounts are 12 digits, date yyMMdd, time HHmmss.
 */
public class StartPBOCParam {
    /**
     * One byte, 0 before any set; no meanings for its values are defined here.
     */
    private byte transactionType;
    private String authorizedAmount;
    private String otherAmount;
    private String date;
    private String time;
    /**
     * All three forbid flags default to false, so a fresh object bars none of the interfaces the
     * flags name.
     */
    private boolean forbidContactCard;
    private boolean forbidContactlessCard;
    private boolean forbidMagicCard;
    /**
     * A Boolean rather than a boolean, so it has a third state: null until setForceOnline is
     * called, which is distinct from an explicit false.
     */
    private Boolean forceOnline;

    public byte getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(byte transactionType) {
        this.transactionType = transactionType;
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(String authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isForbidContactCard() {
        return forbidContactCard;
    }

    public void setForbidContactCard(boolean forbidContactCard) {
        this.forbidContactCard = forbidContactCard;
    }

    public boolean isForbidContactlessCard() {
        return forbidContactlessCard;
    }

    public void setForbidContactlessCard(boolean forbidContactlessCard) {
        this.forbidContactlessCard = forbidContactlessCard;
    }

    public boolean isForbidMagicCard() {
        return forbidMagicCard;
    }

    public void setForbidMagicCard(boolean forbidMagicCard) {
        this.forbidMagicCard = forbidMagicCard;
    }

    public Boolean getForceOnline() {
        return forceOnline;
    }

    public void setForceOnline(Boolean forceOnline) {
        this.forceOnline = forceOnline;
    }
}
