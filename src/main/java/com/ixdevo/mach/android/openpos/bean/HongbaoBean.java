/*
 * Holds one record as twelve strings, an IbeaconBean list and the public isChecked flag. Amounts,
 * counts and times are all stored as text, so callers must parse them before comparing or adding
 * them. Through this class only ibeacons and isChecked can change, because the twelve strings have
 * getters only. Java serialization of this object also writes the list, so the list's elements
 * must be serializable too.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A red packet; isChecked marks it in a list.
 */
public class HongbaoBean implements Serializable {
    private String envelop;
    private String envelopName;
    private String status;
    private String amount;
    private String totalCount;
    private String pubCount;
    private String custLimit;
    private String createTime;
    private String validtimeBegin;
    private String validtimeEnd;
    private String desc;
    private String tel;
    private ArrayList<IbeaconBean> ibeacons;
    public boolean isChecked;

    public String getEnvelop() {
        return envelop;
    }

    public String getEnvelopName() {
        return envelopName;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getPubCount() {
        return pubCount;
    }

    public String getCustLimit() {
        return custLimit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getValidtimeBegin() {
        return validtimeBegin;
    }

    public String getValidtimeEnd() {
        return validtimeEnd;
    }

    public String getDesc() {
        return desc;
    }

    public String getTel() {
        return tel;
    }

    public ArrayList<IbeaconBean> getIbeacons() {
        return ibeacons;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getIbeacons.
     */
    public void setIbeacons(ArrayList<IbeaconBean> ibeacons) {
        this.ibeacons = ibeacons;
    }
}
