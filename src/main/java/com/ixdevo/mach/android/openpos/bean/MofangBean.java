/*
 * Holds the data of one card-reader transaction: connection flag, pinpad ID and serial number,
 * magnetic track data, PIN, IC card fields, card number, amount and order ID. Every String field
 * starts as "" and every getter returns its field unchanged, so a getter yields null only after a
 * setter stored null. The class holds no logic, only this state.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MofangBean {

    private boolean isConn = false;

    private String pinpadID = "";

    private String track2Data = "";

    private String track3Data = "";

    private String pin = "";

    private String cardSerialNo = "";

    private String ICCardInfo = "";

    private String diffuseFactor = "";

    /**
     * Starts at 1, while amount starts at 0; the class gives the number no meaning of its own.
     */
    private int deviceType = 1;

    private String cardNo = "";

    /**
     * Stored as an int exactly as passed; no unit conversion or range check happens here.
     */
    private int amount = 0;

    private String payOrderID = "";

    private String icCardFlag = "";

    private String IAD = "";

    private String Script = "";

    private String sn = "";

    /**
     * The accessors for this flag and for isConn are named after the field without its is prefix:
     * isGAC and setGAC, isConn and setConn.
     */
    private boolean isGAC = false;

    public boolean isGAC() {
        return isGAC;
    }

    public void setGAC(boolean GAC) {
        isGAC = GAC;
    }

    public boolean isConn() {
        return isConn;
    }

    public void setConn(boolean conn) {
        isConn = conn;
    }

    public String getPinpadID() {
        return pinpadID;
    }

    public void setPinpadID(String pinpadID) {
        this.pinpadID = pinpadID;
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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public String getICCardInfo() {
        return ICCardInfo;
    }

    public void setICCardInfo(String ICCardInfo) {
        this.ICCardInfo = ICCardInfo;
    }

    public String getDiffuseFactor() {
        return diffuseFactor;
    }

    public void setDiffuseFactor(String diffuseFactor) {
        this.diffuseFactor = diffuseFactor;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPayOrderID() {
        return payOrderID;
    }

    public void setPayOrderID(String payOrderID) {
        this.payOrderID = payOrderID;
    }

    public String getIcCardFlag() {
        return icCardFlag;
    }

    public void setIcCardFlag(String icCardFlag) {
        this.icCardFlag = icCardFlag;
    }

    public String getIAD() {
        return IAD;
    }

    public void setIAD(String IAD) {
        this.IAD = IAD;
    }

    public String getScript() {
        return Script;
    }

    /**
     * Writes the capitalized field Script, which getScript reads back.
     */
    public void setScript(String script) {
        Script = script;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
