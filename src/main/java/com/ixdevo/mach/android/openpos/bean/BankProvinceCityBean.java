/*
 * One province with its cities. The whole bean can be serialized because ArrayList and
 * BankCityBean both are.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankProvinceCityBean implements Serializable {
    private String bank_area;
    private String bank_area_code;
    private ArrayList<BankCityBean> city_list;

    public String getBank_area() {
        return bank_area;
    }

    public String getBank_area_code() {
        return bank_area_code;
    }

    /**
     * Returns the list itself, so a caller's changes alter this bean; it is null until the field
     * is filled.
     */
    public ArrayList<BankCityBean> getCity_list() {
        return city_list;
    }
}
