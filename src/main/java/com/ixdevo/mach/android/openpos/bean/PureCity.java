/*
 * Immutable city number and name pair fixed by the constructor; unlike PureArea and QueryCityBean,
 * it is not Serializable.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PureCity {
    private String city_no;
    private String city_name;

    public PureCity(String city_no, String city_name) {
        this.city_no = city_no;
        this.city_name = city_name;
    }

    public String getCity_no() {
        return city_no;
    }

    public String getCity_name() {
        return city_name;
    }
}
