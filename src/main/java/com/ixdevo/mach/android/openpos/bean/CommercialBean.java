/*
 * Holds the list of adverts for the merchant cash-register page, each with a title, a detail link
 * and a first-image link.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * Description： 商户收银机版详情数据
 */

public class CommercialBean {

    public List<CommercialInfo> adverts;

    public static class CommercialInfo {

        public String title;    // 主标题
        public String advert_url;   // 详情链接地址
        public String picture_url;  // 首图链接地址
    }
}
