/*
 * Response to a photo upload that holds one src string beyond BaseBean's fields.
 */
package com.ixdevo.mach.android.openpos.bean;

public class UploadAdPhotoBean extends BaseBean {
    private String src;

    public String getSrc() {
        return src;
    }
}
