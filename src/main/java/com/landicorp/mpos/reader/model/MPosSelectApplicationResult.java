package com.landicorp.mpos.reader.model;

/**
 * Outcome of application selection with the card's basic data.
 */
public class MPosSelectApplicationResult {
    public enum SelectApplication {
        SELECT_COMPLETE, SELECT_FAILED
    }

    private SelectApplication result;
    private String pan;
    private String panSerial;
    private String expireDate;
    private String track2;
    private String cardHolderName;
    private String randomCode;

    public SelectApplication getResult() {
        return result;
    }

    public void setResult(SelectApplication result) {
        this.result = result;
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

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
