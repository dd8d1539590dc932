/*
 * Extends BaseBean with a read-only list of H5PageInfo pages in the field data.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class H5PageList extends BaseBean {
    private List<H5PageInfo> data;

    public List<H5PageInfo> getData() {
        return data;
    }
}
