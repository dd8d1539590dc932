/*
 * Immutable province number and name pair fixed by the constructor; either value may be null,
 * because the constructor stores its arguments unchecked.
 */
package com.ixdevo.mach.android.openpos.bean;

public class PureProvince {
    private String province_no;
    private String province_name;

    public PureProvince(String province_no, String province_name) {
        this.province_no = province_no;
        this.province_name = province_name;
    }

    public String getProvince_no() {
        return province_no;
    }

    public String getProvince_name() {
        return province_name;
    }
}
