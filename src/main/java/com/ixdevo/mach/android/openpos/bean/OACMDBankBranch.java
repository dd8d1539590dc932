/*
 * Extends OACMDBaseBean with a payload D whose nested BankBranchData holds a BankBranceInfoBean
 * list in branck_bank_info. Either D or the list may be null, so check both.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class OACMDBankBranch extends OACMDBaseBean {
    private BankBranchData D;

    public BankBranchData getD() {
        return D;
    }

    public static class BankBranchData {
        private ArrayList<BankBranceInfoBean> branck_bank_info;

        public ArrayList<BankBranceInfoBean> getBranck_bank_info() {
            return branck_bank_info;
        }
    }
}
