/*
 * Holds two public strings, package_data and is_allowed_change_ad_position, each also read through
 * a matching getter. The second is a string, not a boolean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedSwitchPacketBean {
    public String package_data;
    public String is_allowed_change_ad_position;

    public String getpackage_data() {
        return package_data;
    }

    public String getis_allowed_change_ad_position() {
        return is_allowed_change_ad_position;
    }
}
