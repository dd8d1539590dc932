/*
 * Extends BaseBean with five read-only counts stored as strings: shake_persons_total,
 * shake_persons, shake_count, click_persons and click_count. Person counts and event counts are
 * kept apart, and each one must be parsed before any arithmetic.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MonitorInfoBean extends BaseBean {
    private String shake_persons_total;
    private String shake_persons;
    private String shake_count;
    private String click_persons;
    private String click_count;

    public String getShake_persons_total() {
        return shake_persons_total;
    }

    public String getShake_persons() {
        return shake_persons;
    }

    public String getShake_count() {
        return shake_count;
    }

    public String getClick_persons() {
        return click_persons;
    }

    public String getClick_count() {
        return click_count;
    }
}
