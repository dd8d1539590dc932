/*
 * Holds the extra text for a page held by H5PageInfo: name, coupon, comment, addr and tel, each
 * with a getter and setter, plus LinkURL. It implements Serializable because H5PageInfo is also
 * Serializable and keeps one of these in a field, which Java serialization must write.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class H5PageExtraContent implements Serializable {
    private String name;
    private String coupon;
    private String comment;
    private String addr;
    private String tel;
    /**
     * This field has only a getter, so LinkURL cannot be changed through this class.
     */
    private String LinkURL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLinkURL() {
        return LinkURL;
    }
}
