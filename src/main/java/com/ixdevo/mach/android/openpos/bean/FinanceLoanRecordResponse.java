/*
 * A page of FinanceLoanRecordBean entries together with a has_next flag string.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class FinanceLoanRecordResponse {

    public String has_next;
    public List<FinanceLoanRecordBean> list;
}
