/*
 * Mutable contact record of the kind kept in QuickenLoansInfoBean's linkman list: an int id, an
 * int relationship with free-text relationBak beside it, name, mobile, a province, city, area and
 * address set laid out like QuickenLoansHouseInfosBean, a comapny field and an identity number.
 * Each field has a plain getter and setter that store and return values unchanged.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * A contact person of the applicant.
 */
public class QuickenLoansLinkmanBean {
    /**
     * An int, so a contact whose id was never set reads as 0.
     */
    private int id;
    /**
     * Any int is accepted and the class lists no codes; relationBak is separate text, and no check
     * ties it to this value.
     */
    private int relationship;
    private String relationBak;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private String comapny;
    private String identityNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getRelationBak() {
        return relationBak;
    }

    public void setRelationBak(String relationBak) {
        this.relationBak = relationBak;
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

    public String getComapny() {
        return comapny;
    }

    public void setComapny(String comapny) {
        this.comapny = comapny;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }
}
