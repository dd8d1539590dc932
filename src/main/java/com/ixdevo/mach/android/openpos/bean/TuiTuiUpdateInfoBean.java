/*
 * Response carrying an integer version and a dia_style string on top of BaseBean's fields, read
 * through getters only.
 */
package com.ixdevo.mach.android.openpos.bean;

public class TuiTuiUpdateInfoBean extends BaseBean {
    private int version;
    private String dia_style;

    public int getVersion() {
        return version;
    }

    public String getDia_style() {
        return dia_style;
    }
}
