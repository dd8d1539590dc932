/*
 * One row of the data list in HongbaoSendRecordBean: five read-only strings, userID, mobile,
 * amount, getTime and status. getTime is a data field, and its getter is named getGetTime.
 */
package com.ixdevo.mach.android.openpos.bean;

public class HongbaoSendRecordUserBean {
    private String userID;
    private String mobile;
    private String amount;
    private String getTime;
    private String status;

    public String getUserID() {
        return userID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getGetTime() {
        return getTime;
    }

    public String getStatus() {
        return status;
    }
}
