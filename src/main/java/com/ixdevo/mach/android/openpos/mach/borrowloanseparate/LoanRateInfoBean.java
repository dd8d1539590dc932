package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

/**
 * The adjusted card rates of a loan that the rate notice and the agreement show: a rate and a cap
 * per card type, T1 and T0, the loan id, and whether the merchant has signed.
 */
public class LoanRateInfoBean {
    private String loanId;
    private String signStatus;
    private String generalRate;
    private String generalCap;
    private String debitCardRate;
    private String debitCardCap;
    private String debitCardT0Rate;
    private String debitCardT0Cap;
    private String creditCardRate;
    private String creditCardT0Rate;
    private String creditCardT0Cap;
    private String foreignCardRate;
    private String foreignCardT0Rate;

    public String getLoanId() {
        return loanId;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getGeneralRate() {
        return generalRate;
    }

    public String getGeneralCap() {
        return generalCap;
    }

    public String getDebitCardRate() {
        return debitCardRate;
    }

    public String getDebitCardCap() {
        return debitCardCap;
    }

    public String getDebitCardT0Rate() {
        return debitCardT0Rate;
    }

    public String getDebitCardT0Cap() {
        return debitCardT0Cap;
    }

    public String getCreditCardRate() {
        return creditCardRate;
    }

    public String getCreditCardT0Rate() {
        return creditCardT0Rate;
    }

    public String getCreditCardT0Cap() {
        return creditCardT0Cap;
    }

    public String getForeignCardRate() {
        return foreignCardRate;
    }

    public String getForeignCardT0Rate() {
        return foreignCardT0Rate;
    }
}
