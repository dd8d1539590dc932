/*
 * Holds the common envelope fields of a server response; isSuccess treats a result of "1" as
 * success, ignoring case.
 */
package com.ixdevo.mach.android.openpos.bean;

public class BaseResponseBean {
    public static final String RESULT_OK = "1";

    public String result;

    public String msg;

    public String merchant_id;

    public boolean isSuccess() {
        return RESULT_OK.equalsIgnoreCase(result);
    }
}
