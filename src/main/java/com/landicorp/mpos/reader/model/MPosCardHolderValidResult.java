/*
 * Plain pair of values with no checks; way reuses the enum of MPosEMVProcessResult rather than a
 * type of its own.
 */
package com.landicorp.mpos.reader.model;

/**
 * How far cardholder verification went, and by which way.
 */
public class MPosCardHolderValidResult {
    private CardHolderValidationStep step;
    /**
     * Either WITHOUT_ONLINE_PIN or ONLINE_PIN_AUTH, or null.
     */
    private MPosEMVProcessResult.CardHolderAuthentication way;

    public CardHolderValidationStep getStep() {
        return step;
    }

    public void setStep(CardHolderValidationStep step) {
        this.step = step;
    }

    public MPosEMVProcessResult.CardHolderAuthentication getWay() {
        return way;
    }

    public void setWay(MPosEMVProcessResult.CardHolderAuthentication way) {
        this.way = way;
    }
}
