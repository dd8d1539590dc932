/*
 * Read-only result that adds one pinpad_uuid string to BaseBean; nothing here sets it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class RevokeResultBean extends BaseBean {
    private String pinpad_uuid;

    public String getPinpad_uuid() {
        return pinpad_uuid;
    }
}
