/*
 * Debit and credit limits for card swipes. Each getter creates and keeps an empty LimitBean when
 * its field is null, so the result is not null, and a later setter call replaces it.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Description： 刷卡
 */

public class CardLimitBean {
    private LimitBean debit;
    private LimitBean credit;

    public LimitBean getDebit() {
        if (debit == null) {
            debit = new LimitBean();
        }
        return debit;
    }

    public void setDebit(LimitBean debit) {
        this.debit = debit;
    }

    public LimitBean getCredit() {
        if (credit == null) {
            credit = new LimitBean();
        }
        return credit;
    }

    public void setCredit(LimitBean credit) {
        this.credit = credit;
    }
}
