/*
 * Plain holder filled field by field; nothing ties the fields together, so a reader of it must
 * check each for null, since every field starts null and setters accept anything.
 */
package com.landicorp.mpos.reader.model;

/**
 * Card data read by the EMV process and how the cardholder is to be verified.
 */
public class MPosEMVProcessResult {
    /**
     * Only two cases: verification with or without an online PIN.
     */
    public enum CardHolderAuthentication {
        WITHOUT_ONLINE_PIN, ONLINE_PIN_AUTH
    }

    /**
     * Null until set, which is neither of the two cases above.
     */
    private CardHolderAuthentication authentication;
    /**
     * All card data is kept as Strings exactly as given; no format or length is enforced, so
     * expireData and track2 carry whatever the caller's parser produced.
     */
    private String pan;
    private String panSerial;
    private String expireData;
    private String track2;
    private String randomCode;
    private String cardHolderName;

    public CardHolderAuthentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(CardHolderAuthentication authentication) {
        this.authentication = authentication;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanSerial() {
        return panSerial;
    }

    public void setPanSerial(String panSerial) {
        this.panSerial = panSerial;
    }

    public String getExpireData() {
        return expireData;
    }

    public void setExpireData(String expireData) {
        this.expireData = expireData;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }
}
