/*
 * isOpen returns true only when openFlag reads "true" in any letter case; null or any other text
 * gives false.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QuickLoanBannerSwitch {

    public String openFlag;

    public boolean isOpen() {
        return "true".equalsIgnoreCase(openFlag);
    }
}
