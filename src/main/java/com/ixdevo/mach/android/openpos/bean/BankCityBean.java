/*
 * City name and code. It is Serializable so that BankProvinceCityBean's list of cities can be
 * serialized too.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class BankCityBean implements Serializable {
    private String bank_city;
    private String bank_city_code;

    public String getBank_city() {
        return bank_city;
    }

    public String getBank_city_code() {
        return bank_city_code;
    }
}
