/*
 * Gathers one log record as a public int id and twenty-six private strings, each string written
 * through its own setter. There are no getters, so anything that reads the strings must reach the
 * private fields by some other means. Unset strings stay null, and id stays 0 until it is
 * assigned.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * One stored log record, uploaded as JSON.
 */
public class LogInfo {
    /**
     * This field is public and can also be set through setId, so both paths write the same value.
     * It is the only int field, so it defaults to 0 rather than null.
     */
    public int id;
    private String app_type;
    private String come_from;
    /**
     * Like every field except id, cost is a String, so the caller must turn any number into text
     * before calling setCost.
     */
    private String cost;
    private String device_id;
    private String device_info;
    private String error_type;
    private String error_info;
    private String gps;
    private String tbs;
    private String time;
    private String result;
    private String page_type;
    private String uname;
    private String version;
    private String mobile;
    /**
     * ip and server_ip are set independently, and nothing here derives one from the other.
     */
    private String ip;
    private String server_ip;
    /**
     * session_id and access_session_id are separate fields, so setting one leaves the other null.
     */
    private String session_id;
    private String op;
    private String channel_name;
    private String event_type;
    private String access_session_id;
    /**
     * trans_fail_info is also separate from error_info, and each setter fills only its own field.
     */
    private String trans_fail_info;
    private String trans_type;
    private String province;
    private String city;

    public void setId(int id) {
        this.id = id;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setTbs(String tbs) {
        this.tbs = tbs;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setAccess_session_id(String access_session_id) {
        this.access_session_id = access_session_id;
    }

    public void setTrans_fail_info(String trans_fail_info) {
        this.trans_fail_info = trans_fail_info;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
