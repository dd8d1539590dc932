/*
 * Plain holder for what a card search found: the card type and, as strings, the number, expiry
 * date and up to three tracks. Every field starts null, and the setters store values without any
 * checks. So callers must expect null for any field the filling code did not set.
 */
package com.dorvovan.oaf.api.cardReader;

/**
 * The card a search found.
 */
public class CardInfoEntity {
    /**
     * The type of presentation, which can be MAG, MAG_NO_KEY, IC, RF or COMPOSITE.
     */
    private CardTypeEnum cardType;
    private String cardNumber;
    private String expiryDate;
    private String track1;
    private String track2;
    private String track3;

    public CardTypeEnum getCardType() {
        return cardType;
    }

    public void setCardType(CardTypeEnum cardType) {
        this.cardType = cardType;
    }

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
}
