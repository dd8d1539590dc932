package com.landicorp.mpos.reader.model;

/**
 * Parameters of a contactless (qPBOC) transaction.
 */
public class MPosQPBOCStartTradeParameter {
    private byte tradeType;
    private String tradeAmount;
    private String otherAmount;
    private String date;
    private String time;
    private byte onlineFlag;

    public byte getTradeType() {
        return tradeType;
    }

    public void setTradeType(byte tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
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

    public byte getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(byte onlineFlag) {
        this.onlineFlag = onlineFlag;
    }
}
