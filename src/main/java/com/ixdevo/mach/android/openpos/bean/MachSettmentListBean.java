/*
 * Extends BaseBean with a read-only list of MachSettmentItemBean entries held in query_result.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class MachSettmentListBean extends BaseBean {
    private List<MachSettmentItemBean> query_result;

    public List<MachSettmentItemBean> getQuery_result() {
        return query_result;
    }
}
