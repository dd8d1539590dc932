/*
 * Wraps the code and message that a web page returns directly, where code "0" means success and
 * the getters fill in defaults when a field is empty.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

/**
 * Description： 从网页直接返回的数据内容
 */

public class BaseWebResponseBean extends BaseBean {

    private String code;// 0 代表成功
    private String msg;

    public boolean isWebResponseSuccess() {
        // A null or empty code counts as failure instead of throwing.
        if (!TextUtils.isEmpty(code)) {
            return code.equalsIgnoreCase("0");
        } else {
            return false;
        }
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            // The "-1" default is stored in the field, so later reads and toString also show it.
            code = "-1";
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            // An empty msg is replaced and stored with a generic "network busy, try again later"
            // text.
            msg = "网络繁忙，请稍后再试";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseWebResponseBean{");
        sb.append("code='").append(code).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
