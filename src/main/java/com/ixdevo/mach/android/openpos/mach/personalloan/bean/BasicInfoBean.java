/*
 * Carries the applicant's form data as a mutable holder: identity, contact and verification
 * fields, home and company addresses, marital status, and a province, city and area. Every field
 * has a plain getter and setter that store and return the value unchanged, with no checks on
 * format or emptiness.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * The loan applicant's basic information.
 */
public class BasicInfoBean {
    /**
     * username and applyName are independent fields; setting one never changes the other.
     */
    private String username;
    private String verifyCode;
    private String applyName;
    private String idCard;
    private String phone;
    private String address;
    private String companyName;
    private String companyAddress;
    /**
     * marry is a primitive int, so an unset value reads as 0 rather than null, unlike the String
     * fields around it.
     */
    private int marry;
    private String province;
    /**
     * Each region is kept as a name and a code set through separate setters, so a caller changing
     * one must change the other to keep them matching.
     */
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    private String areaCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public int getMarry() {
        return marry;
    }

    /**
     * Any int is stored as given, with no range check.
     */
    public void setMarry(int marry) {
        this.marry = marry;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
