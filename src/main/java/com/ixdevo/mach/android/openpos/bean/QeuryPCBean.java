/*
 * Read-only, Serializable province entry holding a number, a name and its QueryCityBean list, the
 * top of a province, city and area tree.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QeuryPCBean implements Serializable {
    private String province_no;
    private String province_name;
    private ArrayList<QueryCityBean> city;

    public String getProvince_no() {
        return province_no;
    }

    public String getProvince_name() {
        return province_name;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<QueryCityBean> getCity() {
        return city;
    }
}
