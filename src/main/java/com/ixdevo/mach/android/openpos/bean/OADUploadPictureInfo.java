/*
 * Collects user_name, mobile, a pic_count string and an OADPicListBean list, all through setters.
 * pic_count is set apart from pic_list and is not derived from the list's size here. setPic_list
 * stores the caller's list itself, not a copy.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class OADUploadPictureInfo {
    private String user_name;
    private String mobile;
    private String pic_count;
    private ArrayList<OADPicListBean> pic_list;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPic_count(String pic_count) {
        this.pic_count = pic_count;
    }

    public void setPic_list(ArrayList<OADPicListBean> pic_list) {
        this.pic_list = pic_list;
    }
}
