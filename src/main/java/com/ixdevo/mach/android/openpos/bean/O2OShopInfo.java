/*
 * Extends BaseBean with four read-only strings: shop_name, shop_ico_url, shop_mobile and
 * shop_address. Nothing here sets them, so each stays null unless it is filled from outside this
 * class.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * The merchant's O2O shop.
 */
public class O2OShopInfo extends BaseBean {
    private String shop_name;
    private String shop_ico_url;
    private String shop_mobile;
    private String shop_address;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_ico_url() {
        return shop_ico_url;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getShop_address() {
        return shop_address;
    }
}
