/*
 * Collects six write-only strings: a bank's name code and name, and a province and a city, each
 * given as a number plus a name. Nothing here checks that province_no agrees with province_name or
 * that city_no agrees with city_name, so callers must set each pair consistently.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Query of the branches of a bank in a city.
 */
public class OADBranchBank {
    private String bank_name_code;
    private String bank_name;
    private String province_no;
    private String province_name;
    private String city_no;
    private String city_name;

    public void setBank_name_code(String bank_name_code) {
        this.bank_name_code = bank_name_code;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setProvince_no(String province_no) {
        this.province_no = province_no;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_no(String city_no) {
        this.city_no = city_no;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
