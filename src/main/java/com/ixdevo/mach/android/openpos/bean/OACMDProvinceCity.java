/*
 * Extends OACMDBaseBean with a read-only QeuryPCResultBean payload held in D.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDProvinceCity extends OACMDBaseBean {
    private QeuryPCResultBean D;

    public QeuryPCResultBean getD() {
        return D;
    }
}
