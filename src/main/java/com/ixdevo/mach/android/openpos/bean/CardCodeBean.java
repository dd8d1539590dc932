/*
 * Groups the card limits and the code limits of one response; each getter creates and keeps an
 * empty bean when its field is null, so callers can chain calls without null checks.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardCodeBean {
    private CardLimitBean card;
    private LimitBean code;

    public CardLimitBean getCard() {
        if (card == null) {
            card = new CardLimitBean();
        }
        return card;
    }

    public void setCard(CardLimitBean card) {
        this.card = card;
    }

    public LimitBean getCode() {
        if (code == null) {
            code = new LimitBean();
        }
        return code;
    }

    public void setCode(LimitBean code) {
        this.code = code;
    }
}
