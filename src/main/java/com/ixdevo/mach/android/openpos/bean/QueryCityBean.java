/*
 * Read-only, Serializable city entry with a number, a name and its PureArea list, the middle level
 * between QeuryPCBean and PureArea.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCityBean implements Serializable {
    private String city_no;
    private String city_name;
    private ArrayList<PureArea> area;

    public String getCity_no() {
        return city_no;
    }

    public String getCity_name() {
        return city_name;
    }

    public ArrayList<PureArea> getArea() {
        return area;
    }
}
