/*
 * Extends BaseBean with a td_code string that can be both read and replaced.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetWechatPayTdCodeResultBean extends BaseBean {
    private String td_code;

    public String getTd_code() {
        return td_code;
    }

    public void setTd_code(String td_code) {
        this.td_code = td_code;
    }
}
