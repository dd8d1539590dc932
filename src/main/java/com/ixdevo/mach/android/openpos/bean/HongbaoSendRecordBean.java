/*
 * Extends BaseBean with five read-only summary strings and a list of HongbaoSendRecordUserBean
 * rows in data. The totals and the rows are separate fields, and nothing here checks that the
 * counts agree with the list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class HongbaoSendRecordBean extends BaseBean {
    private String givedCount;
    private String givedAmount;
    private String notUsedCount;
    private String usedCount;
    private String expiredCount;
    private List<HongbaoSendRecordUserBean> data;

    public String getGivedCount() {
        return givedCount;
    }

    public String getGivedAmount() {
        return givedAmount;
    }

    public String getNotUsedCount() {
        return notUsedCount;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public String getExpiredCount() {
        return expiredCount;
    }

    public List<HongbaoSendRecordUserBean> getData() {
        return data;
    }
}
