/*
 * Takes ad_speed and ad_stay_time through setters; only ad_speed is public, so only it can be read
 * back.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedAdSetBean {
    public String ad_speed;
    private String ad_stay_time;

    public void setad_speed(String ad_speed) {
        this.ad_speed = ad_speed;
    }

    public void setad_stay_time(String ad_stay_time) {
        this.ad_stay_time = ad_stay_time;
    }
}
