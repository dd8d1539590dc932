/*
 * Read-only record of a verified code, holding a title, a consume time and a serial as strings;
 * unlike most responses it does not extend BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class VerificationBean {
    private String FTitle;
    private String FCardConsumeTime;
    private String FCodeSeri;

    public String getFTitle() {
        return FTitle;
    }

    public String getFCardConsumeTime() {
        return FCardConsumeTime;
    }

    public String getFCodeSeri() {
        return FCodeSeri;
    }
}
