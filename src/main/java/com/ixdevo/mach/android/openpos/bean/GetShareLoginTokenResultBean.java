/*
 * Extends BaseBean with four read-only strings: token, expire_time, timestamp and user_name. All
 * of them are stored as text, so a caller must parse them before doing any time arithmetic.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetShareLoginTokenResultBean extends BaseBean {
    private String token;
    private String expire_time;
    private String timestamp;
    private String user_name;

    public String getToken() {
        return token;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_name() {
        return user_name;
    }
}
