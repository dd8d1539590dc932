/*
 * Pairs an ad_id with its ad_left_count string; this class lets both be set but not read.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedAdLefPlayCountItem {
    private String ad_id;
    private String ad_left_count;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_left_count(String ad_left_count) {
        this.ad_left_count = ad_left_count;
    }
}
