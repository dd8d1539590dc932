package com.ixdevo.mach.android.openpos.bean;

/**
 * A push message kept on the phone.
 */
public class UserPushInfoItem {
    public String id;
    public String title;
    public String message;
    public String toApplicationNo;
    public String createTime;
    public boolean isReaded;

    public String getMessage() {
        return message;
    }
}
