/*
 * Extends BaseBean with a read-only list of HongbaoBean records in the field data.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class HongbaoQueryListBean extends BaseBean {
    private List<HongbaoBean> data;

    public List<HongbaoBean> getData() {
        return data;
    }
}
