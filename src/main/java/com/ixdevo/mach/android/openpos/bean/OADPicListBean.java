/*
 * Describes one picture as pic_id, pic_name and pic_type, all write-only strings; lists of these
 * fill pic_list in OADUploadPictureInfo.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADPicListBean {
    private String pic_id;
    private String pic_name;
    private String pic_type;

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }
}
