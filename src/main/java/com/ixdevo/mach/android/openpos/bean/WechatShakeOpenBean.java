/*
 * Response to opening WeChat shake, with a device key, a uuid and a major value, all kept as
 * strings beyond BaseBean's fields.
 */
package com.ixdevo.mach.android.openpos.bean;

public class WechatShakeOpenBean extends BaseBean {
    private String deviceKey;
    private String uuid;
    private String major;

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }
}
