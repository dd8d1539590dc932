/*
 * Read-only result holding an SmsStoreSmsTemplateItemBean list; the getter returns the stored list
 * itself, or null if it is unset.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class QuerySmsStoreSmsTemplateBean extends BaseBean {
    private ArrayList<SmsStoreSmsTemplateItemBean> list;

    public ArrayList<SmsStoreSmsTemplateItemBean> getList() {
        return list;
    }
}
