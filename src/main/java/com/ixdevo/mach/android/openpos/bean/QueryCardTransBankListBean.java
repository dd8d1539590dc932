/*
 * Read-only result pairing a version string with a CardTransBankInfoItem list; both are null
 * unless set from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankListBean extends BaseBean {
    private String ver;
    private List<CardTransBankInfoItem> banks;

    public String getVer() {
        return ver;
    }

    public List<CardTransBankInfoItem> getBanks() {
        return banks;
    }
}
