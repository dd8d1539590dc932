/*
 * Holds one public package_data string, which can also be read through getpackage_data.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedSignPacketBean {
    public String package_data;

    public String getpackage_data() {
        return package_data;
    }
}
