/*
 * Read-only result that adds a nickname, a device type, a wx status and a page list to BaseBean;
 * nothing here assigns them.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class PageListBean extends BaseBean {
    private String nickName;
    private String deviceType;
    private String wxStatus;
    private List<IbeaconH5Page> data;

    public String getNickName() {
        return nickName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getWxStatus() {
        return wxStatus;
    }

    /**
     * Returns the held list itself, or null if it was never set.
     */
    public List<IbeaconH5Page> getData() {
        return data;
    }
}
