/*
 * Read-only balance result with card bank, card id, balance and an IC field 55 value, all strings,
 * none assigned here.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryBalanceResultBean extends BaseBean {
    private String card_bank;
    private String card_id;
    /**
     * Kept as text, so any sum or comparison on the balance needs a parse first.
     */
    private String account_balance;
    private String ic_field_55;

    public String getCard_bank() {
        return card_bank;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public String getIc_field_55() {
        return ic_field_55;
    }
}
