/*
 * Holds four public strings, each with a getter named get plus the field name, such as
 * getfinish_play. Because the fields are public, callers can also read or assign them directly.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedAdRunTimeCountBean {
    public String finish_play;
    public String total_up_finish_paly;
    public String total_down_finish_paly;
    public String led_is_play_new;

    public String getfinish_play() {
        return finish_play;
    }

    public String gettotal_up_finish_paly() {
        return total_up_finish_paly;
    }

    public String gettotal_down_finish_paly() {
        return total_down_finish_paly;
    }

    public String getled_is_play_new() {
        return led_is_play_new;
    }
}
