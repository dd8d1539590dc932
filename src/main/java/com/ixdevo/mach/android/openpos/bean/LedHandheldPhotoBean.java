/*
 * Extends BaseBean with one private img string, read through getimg.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedHandheldPhotoBean extends BaseBean {
    private String img;

    public String getimg() {
        return img;
    }
}
