/*
 * Describes one named item that is either a regular entry with a resource id and an optional
 * header id, or a header row. Each constructor sets a different subset of fields and leaves the
 * rest at their defaults.
 */
package com.ixdevo.mach.android.openpos.bean;

public class AppItemBean {
    public static final int EXTRA = 1;
    public static final int FINANCE = 0;
    public String itemName;
    public int resourceId;
    /**
     * -1 means no header id was given; only the three-argument constructor with an int headerId
     * sets it.
     */
    public int headerId = -1;
    public boolean isVisible = true;
    public boolean isHeader = false;

    public AppItemBean(String itemName, int resourceId, boolean isVisible) {
        this.itemName = itemName;
        this.resourceId = resourceId;
        this.isVisible = isVisible;
    }

    /**
     * A header built here keeps resourceId 0, headerId -1 and isVisible true.
     */
    public AppItemBean(String itemName, boolean isHeader) {
        this.itemName = itemName;
        this.isHeader = isHeader;
    }

    public AppItemBean(String itemName, int resourceId, int headerId) {
        this.itemName = itemName;
        this.resourceId = resourceId;
        this.isVisible = true;
        this.headerId = headerId;
    }
}
