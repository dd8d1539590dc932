/*
 * Mutable bean that carries the options of one request to startEmvProcess: account, trade type,
 * PIN needs and length limits, how far the flow runs, forced online and contactless choice.
 * Nothing is validated, and fields start at Java defaults, so enums and the account are null and
 * numbers are 0 until set.
 */
package com.dorvovan.oaf.api.emv;

/**
 * Parameters of an EMV transaction; the amount is 12 digits in fen.
 */
public class EmvAttributeEntity {
    private String authAccount;
    private TradeTypeEnum tradeType;
    private boolean needInputPin;
    /**
     * The max and min PIN lengths are independent ints; nothing here keeps min at or below max.
     */
    private int maxPinCodeLength;
    private int minPinCodeLength;
    /**
     * Left null, the flow length is unset; EmvTransFlowEnum offers FULL and SIMPLE.
     */
    private EmvTransFlowEnum emvProcess;
    private boolean forceOnLine;
    private boolean isRf;
    /**
     * Held as a plain int with no check on its range.
     */
    private int encryptIcData;

    public String getAuthAccount() {
        return authAccount;
    }

    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
    }

    public TradeTypeEnum getTradeType() {
        return tradeType;
    }

    public void setTradeType(TradeTypeEnum tradeType) {
        this.tradeType = tradeType;
    }

    public boolean isNeedInputPin() {
        return needInputPin;
    }

    public void setNeedInputPin(boolean needInputPin) {
        this.needInputPin = needInputPin;
    }

    public int getMaxPinCodeLength() {
        return maxPinCodeLength;
    }

    public void setMaxPinCodeLength(int maxPinCodeLength) {
        this.maxPinCodeLength = maxPinCodeLength;
    }

    public int getMinPinCodeLength() {
        return minPinCodeLength;
    }

    public void setMinPinCodeLength(int minPinCodeLength) {
        this.minPinCodeLength = minPinCodeLength;
    }

    public EmvTransFlowEnum getEmvProcess() {
        return emvProcess;
    }

    public void setEmvProcess(EmvTransFlowEnum emvProcess) {
        this.emvProcess = emvProcess;
    }

    public boolean isForceOnLine() {
        return forceOnLine;
    }

    public void setForceOnLine(boolean forceOnLine) {
        this.forceOnLine = forceOnLine;
    }

    public boolean isRf() {
        return isRf;
    }

    public void setIsRf(boolean isRf) {
        this.isRf = isRf;
    }

    public int getEncryptIcData() {
        return encryptIcData;
    }

    public void setEncryptIcData(int encryptIcData) {
        this.encryptIcData = encryptIcData;
    }
}
