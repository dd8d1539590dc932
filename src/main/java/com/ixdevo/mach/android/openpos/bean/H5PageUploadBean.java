/*
 * Extends BaseBean with a single read-only pageId string.
 */
package com.ixdevo.mach.android.openpos.bean;

public class H5PageUploadBean extends BaseBean {
    private String pageId;

    public String getPageId() {
        return pageId;
    }
}
