/*
 * Serializable wrapper around the area list; BankAreaPicker reports an error when data is null or
 * empty.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankAreaResponse implements Serializable {
    ArrayList<BankAreaBean> data;

    public ArrayList<BankAreaBean> getData() {
        return data;
    }

    public void setData(ArrayList<BankAreaBean> data) {
        this.data = data;
    }
}
