package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * A page of application pay records.
 */
public class ApplicationPayRecordBean extends BaseBean {
    private List<ApplicationPayRecordItemBean> orders;

    public List<ApplicationPayRecordItemBean> getOrders() {
        return orders;
    }
}
