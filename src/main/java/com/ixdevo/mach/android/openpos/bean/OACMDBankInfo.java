/*
 * Extends OACMDBaseBean with a payload D of nested BankInfoData holding two read-only lists:
 * bank_info of BankItemBean and bank_province_city of BankProvinceCityBean. To read either list,
 * call getD() first and check that it is not null.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class OACMDBankInfo extends OACMDBaseBean {
    private BankInfoData D;

    public BankInfoData getD() {
        return D;
    }

    public static class BankInfoData {
        private ArrayList<BankItemBean> bank_info;
        private ArrayList<BankProvinceCityBean> bank_province_city;

        public ArrayList<BankItemBean> getBank_info() {
            return bank_info;
        }

        public ArrayList<BankProvinceCityBean> getBank_province_city() {
            return bank_province_city;
        }
    }
}
