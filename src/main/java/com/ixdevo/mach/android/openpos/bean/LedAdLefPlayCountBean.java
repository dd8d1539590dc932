package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

/**
 * Plays left of each ad on the LED screen.
 */
public class LedAdLefPlayCountBean {
    private ArrayList<LedAdLefPlayCountItem> statics;

    public void setStatics(ArrayList<LedAdLefPlayCountItem> statics) {
        this.statics = statics;
    }
}
