/*
 * Holds a swiped card's details as strings behind plain getters and setters, each getter returning
 * exactly what was last set.
 */
package com.obmelio.lslib.model;

/**
 * 磁条卡信息实体类
 */
public class MagcardInfo {
    /**
     * All six fields start as "", so a getter returns null only after the matching setter was
     * given null.
     */
    private String cardNumber = "";
    private String expiryDate = "";
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";
    /**
     * Stored as given, like the other fields, with no check of length or format.
     */
    private String pin = "";

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
