/*
 * Extends BaseBean with two read-only strings, total and gived, both stored as text.
 */
package com.ixdevo.mach.android.openpos.bean;

public class HongbaoStatisticsBean extends BaseBean {
    private String total;
    private String gived;

    public String getTotal() {
        return total;
    }

    public String getGived() {
        return gived;
    }
}
