/*
 * A mutable holder that a card read fills field by field through its setters, and that
 * ReadCardListener methods such as requestInputPin and readCardSuccess hand on. No setter checks
 * or converts its input, and each field stays null until set, so code that reads it must allow for
 * null.
 */
package com.landicorp.android.mpos.newReader;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * A card read by LandiReader: account, tracks, expiry, chip data and PIN block.
 */
public class MposCardInfo {
    private String account;
    private String cardExpDate;
    /**
     * The CardType enum of BasicReaderListeners (magnetic, IC or RF); null until setCardType is
     * called.
     */
    private BasicReaderListeners.CardType cardType;
    private String track1Data;
    private String track2Data;
    private String track3Data;
    private String icCardSeqNumber;
    /**
     * Kept as raw bytes, unlike the String fields; getIcTag55Data returns this same array, so a
     * change made through the returned array shows here too.
     */
    private byte[] icTag55Data;
    /**
     * Shares the caller's array the same way: setEncrypPin stores the reference it is given, and
     * getEncrypPin returns it without a copy.
     */
    private byte[] encrypPin;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public BasicReaderListeners.CardType getCardType() {
        return cardType;
    }

    public void setCardType(BasicReaderListeners.CardType cardType) {
        this.cardType = cardType;
    }

    public String getTrack1Data() {
        return track1Data;
    }

    public void setTrack1Data(String track1Data) {
        this.track1Data = track1Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public String getIcCardSeqNumber() {
        return icCardSeqNumber;
    }

    public void setIcCardSeqNumber(String icCardSeqNumber) {
        this.icCardSeqNumber = icCardSeqNumber;
    }

    public byte[] getIcTag55Data() {
        return icTag55Data;
    }

    public void setIcTag55Data(byte[] icTag55Data) {
        this.icTag55Data = icTag55Data;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public void setEncrypPin(byte[] encrypPin) {
        this.encrypPin = encrypPin;
    }
}
