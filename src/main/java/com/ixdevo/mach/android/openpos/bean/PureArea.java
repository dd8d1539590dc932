/*
 * Immutable area number and name pair, set once by the constructor; it is Serializable, so it can
 * travel inside serialized QueryCityBean lists.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class PureArea implements Serializable {
    private String area_no;
    private String area_name;

    public PureArea(String area_no, String area_name) {
        this.area_no = area_no;
        this.area_name = area_name;
    }

    public String getArea_no() {
        return area_no;
    }

    public String getArea_name() {
        return area_name;
    }
}
