package com.ixdevo.mach.android.openpos.bean;

/**
 * Reply of the register server: C is the code ("0" on success) and M the message.
 */
public class OACMDBaseBean {
    private String C;
    private String M;

    public String getC() {
        return C;
    }

    public String getM() {
        return M;
    }
}
