/*
 * Describes one page: an id, a type, two titles, a picture URL, an H5PageExtraContent and a list
 * of IbeaconWechatShake. Every field type is Serializable, so the whole object can go through Java
 * serialization. Through this class, pageId, h5type and ibeacons can only be read, while the
 * titles, picUrl and content can be replaced.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page shown on a shake; picFilePath is the local picture not yet uploaded.
 */
public class H5PageInfo implements Serializable {
    private String pageId;
    private String h5type;
    private String mainTitle;
    private String subTitle;
    private String picUrl;
    private H5PageExtraContent content;
    private ArrayList<IbeaconWechatShake> ibeacons;
    public String picFilePath;

    public String getPageId() {
        return pageId;
    }

    public String getH5type() {
        return h5type;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public H5PageExtraContent getContent() {
        return content;
    }

    public void setContent(H5PageExtraContent content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * page.
     */
    public ArrayList<IbeaconWechatShake> getIbeacons() {
        return ibeacons;
    }
}
