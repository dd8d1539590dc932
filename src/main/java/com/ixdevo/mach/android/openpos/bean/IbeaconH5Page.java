/*
 * Holds pageId, two titles and picUrl as read-only strings, plus a public isChecked flag that
 * callers may toggle. Its fields are all strings or a boolean, so Java serialization needs nothing
 * more from it.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class IbeaconH5Page implements Serializable {
    private String pageId;
    private String mainTitle;
    private String subTitle;
    private String picUrl;
    public boolean isChecked;

    public String getPageId() {
        return pageId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
