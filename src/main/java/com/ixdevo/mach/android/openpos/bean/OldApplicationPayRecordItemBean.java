/*
 * Read-only holder of one create-time string, with no setter or constructor to assign it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OldApplicationPayRecordItemBean {
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }
}
