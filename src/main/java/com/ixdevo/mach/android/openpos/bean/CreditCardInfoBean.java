/*
 * One entry of the existing credit card list: bank code, bank phone number, bank name, card id and
 * card state, all stored as strings with plain getters and setters. It implements Serializable, so
 * an instance can be put into an Intent or Bundle extra, and the list bean keeps these entries in
 * an ArrayList.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

/**
 * Description： 已有信用卡列表实体
 */

public class CreditCardInfoBean implements Serializable {

    private String bank_code;
    private String bank_phoneno;
    private String card_bank;
    private String card_id;
    private String card_state;

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_phoneno() {
        return bank_phoneno;
    }

    public void setBank_phoneno(String bank_phoneno) {
        this.bank_phoneno = bank_phoneno;
    }

    public String getCard_bank() {
        return card_bank;
    }

    public void setCard_bank(String card_bank) {
        this.card_bank = card_bank;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_state() {
        return card_state;
    }

    public void setCard_state(String card_state) {
        this.card_state = card_state;
    }

}
