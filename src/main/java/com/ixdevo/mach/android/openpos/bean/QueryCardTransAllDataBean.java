/*
 * Read-only result combining a version with both lists: banks typed as in
 * QueryCardTransBankListBean, and branchs as in QueryCardTransBankBranchInfoBean.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransAllDataBean extends BaseBean {
    private String ver;
    private List<CardTransBankInfoItem> banks;
    private List<CardTranBankBranchItem> branchs;

    public String getVer() {
        return ver;
    }

    public List<CardTransBankInfoItem> getBanks() {
        return banks;
    }

    public List<CardTranBankBranchItem> getBranchs() {
        return branchs;
    }
}
