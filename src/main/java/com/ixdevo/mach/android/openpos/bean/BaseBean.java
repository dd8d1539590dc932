package com.ixdevo.mach.android.openpos.bean;

/**
 * Common part of the server's replies: error_code "0" means success, error_msg and error_tip
 * describe a failure.
 */
public class BaseBean implements java.io.Serializable {
    public String error_code;
    public String error_msg;
    public String error_tip;

    public BaseBean() {
    }

    public BaseBean(String error_code, String error_msg) {
        this.error_code = error_code;
        this.error_msg = error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Replies that mark success in another way override this.
     */
    public boolean isSucceed() {
        return "0".equals(error_code);
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getError_tip() {
        return error_tip;
    }
}
