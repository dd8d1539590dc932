/*
 * Holds the devices bound to the account and splits them by pos_type: entries whose pos_type is
 * exactly "1" versus all others. Each split builds a new list on every call, so changing a
 * returned list leaves query_result alone, but the items are shared. A null query_result gives
 * empty lists.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryMachBindDeviceListResult extends BaseBean {

    private List<MachBindDevieItem> query_result;

    public List<MachBindDevieItem> getQuery_result() {
        return query_result;
    }

    public void setQuery_result(List<MachBindDevieItem> query_result) {
        this.query_result = query_result;
    }

    public List<MachBindDevieItem> getTraditionPOSList() {
        List<MachBindDevieItem> posList = new ArrayList<MachBindDevieItem>();
        if (getQuery_result() != null) {
            for (MachBindDevieItem item : getQuery_result()) {
                if ("1".equals(item.getPos_type())) {
                    posList.add(item);
                }
            }
        }
        return posList;
    }

    public List<MachBindDevieItem> getLeshuaPOSList() {
        List<MachBindDevieItem> posList = new ArrayList<MachBindDevieItem>();
        if (getQuery_result() != null) {
            for (MachBindDevieItem item : getQuery_result()) {
                // This is the complement of getTraditionPOSList: a null pos_type or any value
                // other than "1" lands here, so each entry falls in exactly one of the two lists.
                if (!"1".equals(item.getPos_type())) {
                    posList.add(item);
                }
            }
        }
        return posList;
    }
}
