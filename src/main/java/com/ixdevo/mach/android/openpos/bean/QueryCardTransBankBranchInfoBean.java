/*
 * Read-only result holding only a CardTranBankBranchItem list, which is null until set from
 * outside.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankBranchInfoBean extends BaseBean {
    private List<CardTranBankBranchItem> branchs;

    public List<CardTranBankBranchItem> getBranchs() {
        return branchs;
    }
}
