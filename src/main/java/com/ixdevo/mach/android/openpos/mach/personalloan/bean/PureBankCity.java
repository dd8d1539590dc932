/*
 * An immutable pair of a city code and its display name. Both values are fixed by the constructor,
 * and there are no setters.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

public class PureBankCity {
    private String bankCityCode;
    private String bankCity;

    public PureBankCity(String bankCityCode, String bankCity) {
        this.bankCityCode = bankCityCode;
        this.bankCity = bankCity;
    }

    public String getBankCityCode() {
        return bankCityCode;
    }

    public String getBankCity() {
        return bankCity;
    }
}
