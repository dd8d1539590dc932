/*
 * Mutable bean that receives what the EMV flow read from the card and is handed to
 * onEmvProcessResult. Every field other than the int result is a String and stays null until set.
 */
package com.dorvovan.oaf.api.emv;

/**
 * What the EMV flow read from the chip card; terminalDealResult 1 means the terminal declined.
 */
public class ICCardEntity {
    /**
     * Defaults to 0 until set; apart from 1 marking a terminal decline, no value is given a
     * meaning here.
     */
    private int terminalDealResult;
    private String cardNumber;
    private String serials;
    private String expiryDate;
    private String track2;
    /**
     * Chip data as one String; this bean neither parses nor checks it.
     */
    private String icData;
    private String pinString;

    public int getTerminalDealResult() {
        return terminalDealResult;
    }

    public void setTerminalDealResult(int terminalDealResult) {
        this.terminalDealResult = terminalDealResult;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSerials() {
        return serials;
    }

    public void setSerials(String serials) {
        this.serials = serials;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getIcData() {
        return icData;
    }

    public void setIcData(String icData) {
        this.icData = icData;
    }

    public String getPinString() {
        return pinString;
    }

    public void setPinString(String pinString) {
        this.pinString = pinString;
    }
}
