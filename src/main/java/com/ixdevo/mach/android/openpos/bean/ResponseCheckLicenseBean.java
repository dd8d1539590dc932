/*
 * Wraps one CheckLicense payload in the field D, added to what OACMDBaseBean provides; the payload
 * carries a single checking_licence string. DO_CHECK is a public constant "1" that this class
 * never reads itself.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ResponseCheckLicenseBean extends OACMDBaseBean {
    private  CheckLicense D ;

    public static final String DO_CHECK = "1";
    public CheckLicense getD() {
        return D;
    }

    public void setD(CheckLicense license) {
        this.D = license;
    }

    public static class CheckLicense {
        private String checking_licence;

        public String getChecking_licence() {
            return checking_licence;
        }

        public void setChecking_licence(String checking_licence) {
            this.checking_licence = checking_licence;
        }
    }
}
