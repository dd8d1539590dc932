/*
 * Status of a WeChat shake verification on top of BaseBean's fields, holding a status, display
 * titles and a picture, a failure reason and a shop page link, all as read-only strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class WechatShakeStatueBean extends BaseBean {
    private String verifyStatus;
    private String mainTitle;
    private String subTitle;
    private String picUrl;
    /**
     * The failure reason is returned as stored; nothing here ties it to any particular
     * verifyStatus value.
     */
    private String failedReason;
    private String DIYShopUrl;

    public String getVerifyStatus() {
        return verifyStatus;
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

    public String getFailedReason() {
        return failedReason;
    }

    public String getDIYShopUrl() {
        return DIYShopUrl;
    }
}
