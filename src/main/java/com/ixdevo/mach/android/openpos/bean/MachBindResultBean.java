/*
 * Extends BaseBean with a single read-only uuid string and no setter.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MachBindResultBean extends BaseBean {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
