/*
 * Extends BaseBean with a read-only IbeaconBean list and introduce text, plus eight form strings
 * that each have a getter and setter. The form fields can be edited on an instance that has been
 * received, and doing so leaves ibeacons and introduce untouched.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * Bound ibeacon devices, and the form of an order for one.
 */
public class LeshuaXiaoiBean extends BaseBean {
    private List<IbeaconBean> ibeacons;
    private String introduce;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String addr;
    /**
     * Like every form field, price is a string, so any sum or comparison must parse it first.
     */
    private String price;
    private String blackClass;
    private String goldClass;

    /**
     * Returns the stored list itself, which is null until filled; edits made through it change
     * this bean.
     */
    public List<IbeaconBean> getIbeacons() {
        return ibeacons;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBlackClass() {
        return blackClass;
    }

    public void setBlackClass(String blackClass) {
        this.blackClass = blackClass;
    }

    public String getGoldClass() {
        return goldClass;
    }

    public void setGoldClass(String goldClass) {
        this.goldClass = goldClass;
    }
}
