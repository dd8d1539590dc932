/*
 * A city code paired with its bank city name, exposed read-only through two getters.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;

public class BankAreaCityBean implements Serializable {
    private String cityCode;
    private String bankCity;

    public String getCityCode() {
        return cityCode;
    }

    public String getBankCity() {
        return bankCity;
    }
}
