/*
 * Describes one task entry with its button text, jump type and url, description, title and a
 * disabled flag.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SwipeCouponTaskBean {

    public static String ENABLE = "0";

    public String button;

    public String jtype;

    public String jurl;

    public String desc;

    public String title;

    public String disabled;

    /**
     * Enabled means disabled equals ENABLE, ignoring case, and null gives false; ENABLE is static
     * but not final, so reassigning it changes the result for every instance.
     */
    public boolean isEnable() {
        return ENABLE.equalsIgnoreCase(disabled);
    }
}
