/*
 * Holds the inputs for one step of a telecom-carrier authentication: a picture code, an SMS code,
 * an ID card number, a real name and a hidden value, plus a step name. getMethod turns the step
 * name into a request path. Callers set the step with LOGIN or SUBMIT_MSG_CODE. Any other
 * non-empty string is passed through unchanged, and an empty step gives an empty path.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;

import java.io.Serializable;

/**
 * 通信大运营商：获取通信认证信息
 */
public class TeleLoginBean extends BaseBean implements Serializable {
    public static final String VERSION = "3.0.1";

    /**
     * These are the step names setMethod expects. getMethod compares with exact, case-sensitive
     * equality, so any other spelling is treated as an unknown method.
     */
    public static final String LOGIN = "login";
    public static final String SUBMIT_MSG_CODE = "submitMessageCode";

    /**
     * Two string keys kept alongside the bean; nothing in this class reads them.
     */
    public static final String LOGIN_MOBILE = "tele_login_mobile";
    public static final String LOGIN_INFO = "tele_login_info";

    /**
     * Raw step name. The getter returns the mapped path, not this value, while toString prints
     * this raw value.
     */
    private String method;

    private String pic_code;
    private String message_code;
    private String id_card;
    private String real_name;
    private String hidden;

    /**
     * LOGIN maps to the login .do path and SUBMIT_MSG_CODE to the submit-code .do path. An unknown
     * name such as "/x.do" is returned as is after a log line. Null or "" returns "" after a log
     * line, so the result is never null.
     */
    public String getMethod() {
        String methodUrl = "";
        if (!TextUtils.isEmpty(method)) {
            if (TextUtils.equals(method, LOGIN)) {
                methodUrl = "/rong/login.do";
            } else if (TextUtils.equals(method, SUBMIT_MSG_CODE)) {
                methodUrl = "/rong/submitMessageCode.do";
            } else {
                methodUrl = method;
                AppLog.logInfo("TeleLoginBean", "unknown method");
            }
        } else {
            AppLog.logInfo("TeleLoginBean", "method is empty  which means success");
        }
        return methodUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPic_code() {
        return pic_code;
    }

    public void setPic_code(String pic_code) {
        this.pic_code = pic_code;
    }

    public String getMessage_code() {
        return message_code;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        // Shows the raw step name rather than the mapped path, and any unset field prints as the
        // text null.
        final StringBuilder sb = new StringBuilder("TeleLoginBean{");
        sb.append("method='").append(method).append('\'');
        sb.append(", pic_code='").append(pic_code).append('\'');
        sb.append(", message_code='").append(message_code).append('\'');
        sb.append(", id_card='").append(id_card).append('\'');
        sb.append(", real_name='").append(real_name).append('\'');
        sb.append(", hidden='").append(hidden).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
