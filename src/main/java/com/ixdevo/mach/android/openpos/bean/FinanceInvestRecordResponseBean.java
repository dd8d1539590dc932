/*
 * A page of FinanceInvestRecordBean entries together with a has_next flag string.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class FinanceInvestRecordResponseBean {

    public String has_next;
    public List<FinanceInvestRecordBean> list;
}
