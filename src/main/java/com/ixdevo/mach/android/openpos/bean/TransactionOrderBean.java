/*
 * Response wrapper that adds a list of transaction items under query_result to what BaseBean
 * carries.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class TransactionOrderBean extends BaseBean {
    private List<TransactionItemBean> query_result;

    public List<TransactionItemBean> getQuery_result() {
        return query_result;
    }
}
