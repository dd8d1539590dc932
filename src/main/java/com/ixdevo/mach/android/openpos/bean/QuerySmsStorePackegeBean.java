/*
 * Read-only result holding an SmsStorePackegeItemBean list; the getter returns that list itself,
 * or null.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class QuerySmsStorePackegeBean extends BaseBean {
    private ArrayList<SmsStorePackegeItemBean> list;

    public ArrayList<SmsStorePackegeItemBean> getList() {
        return list;
    }
}
