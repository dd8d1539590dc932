/*
 * Mutable bean with one boolean flag and six string fields, each reached through a plain getter
 * and setter that store and return the value with no validation.
 */
package com.obmelio.lslib.model;

/**
 * IC卡信息实体类
 */

public class IcCardInfo {
    private boolean isRf;
    /**
     * Each string field starts as an empty string, so getters return non-null until a setter is
     * given null.
     */
    private String cardNumber = "";
    private String track2 = "";
    private String serials = "";
    private String pinString = "";
    private String expiryDate = "";
    private String icData = "";

    public boolean isRf() {
        return isRf;
    }

    public void setRf(boolean rf) {
        isRf = rf;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getSerials() {
        return serials;
    }

    public void setSerials(String serials) {
        this.serials = serials;
    }

    public String getPinString() {
        return pinString;
    }

    public void setPinString(String pinString) {
        this.pinString = pinString;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIcData() {
        return icData;
    }

    public void setIcData(String icData) {
        this.icData = icData;
    }
}
