/*
 * Mutable house record: an int id plus province, city, area and address text, each with a plain
 * getter and setter that store and return values unchanged.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * A house the applicant owns.
 */
public class QuickenLoansHouseInfosBean {
    /**
     * An int, so a house whose id was never set reads as 0; entries in QuickenLoansInfoBean's
     * houseInfo list stay editable through these setters.
     */
    private int id;
    private String province;
    private String city;
    private String area;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
