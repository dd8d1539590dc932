/*
 * Serializable record for one province-level area, holding a code, a display name and its cities.
 * BankAreaPicker turns the code and name into a PureBankProvince, and each city entry into a
 * PureBankCity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankAreaBean implements Serializable {

    String bankAreaCode;
    String bankArea;
    /**
     * May be null or empty; the picker then gives this area an empty city column instead of
     * failing.
     */
    ArrayList<BankAreaCityBean> cityList;

    public String getBankAreaCode() {
        return bankAreaCode;
    }

    public void setBankAreaCode(String bankAreaCode) {
        this.bankAreaCode = bankAreaCode;
    }

    public String getBankArea() {
        return bankArea;
    }

    public void setBankArea(String bankArea) {
        this.bankArea = bankArea;
    }

    public ArrayList<BankAreaCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<BankAreaCityBean> cityList) {
        this.cityList = cityList;
    }
}
