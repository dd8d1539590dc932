/*
 * Read-only result wrapping a single OldCardTranOrderItem, not a list, under query_result.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryCardTransOrderBean extends BaseBean {
    private OldCardTranOrderItem query_result;

    public OldCardTranOrderItem getQuery_result() {
        return query_result;
    }
}
