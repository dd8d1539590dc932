/*
 * Plain holder of start settings; every setter stores its value unchecked, so the 12-digit rule
 * for amounts is up to whoever fills it.
 */
package com.landicorp.mpos.reader.model;

/**
 * Parameters of an EMV transaction start; amounts are 12 digits.
 */
public class MPosEMVStartParameter {
    /**
     * A raw byte with default 0; no values are defined here.
     */
    private byte transactionType;
    /**
     * Amounts are Strings, not numbers, so leading zeros survive; nothing pads or checks them.
     */
    private String authorizedAmount;
    private String otherAmount;
    /**
     * Date and time are separate Strings, each null until set.
     */
    private String date;
    private String time;
    /**
     * All four flags start false: by default no card kind is forbidden and going online is not
     * forced.
     */
    private boolean forceOnline;
    /**
     * The three forbid flags are independent; setting all of them true is not prevented.
     */
    private boolean forbidContactCard;
    private boolean forbidContactlessCard;
    private boolean forbidMagicCard;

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

    public boolean isForceOnline() {
        return forceOnline;
    }

    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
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
}
