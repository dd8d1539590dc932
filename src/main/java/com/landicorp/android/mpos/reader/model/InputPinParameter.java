/*
 * A mutable holder for PIN-entry settings with no validation: amount and cardNO are null, and
 * timeout is 0, until set.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * Parameters of PIN entry: amount (12 digits), card number and timeout in seconds.
 */
public class InputPinParameter {
    private String amount;
    private String cardNO;
    /**
     * Any int is accepted, including zero or a negative number.
     */
    private int timeout;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
