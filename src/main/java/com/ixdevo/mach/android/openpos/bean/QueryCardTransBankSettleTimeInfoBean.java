/*
 * Read-only result whose banks list holds CardTranBankSettleTimeItem entries, not the
 * CardTransBankInfoItem used by the other bank results.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryCardTransBankSettleTimeInfoBean extends BaseBean {
    private List<CardTranBankSettleTimeItem> banks;

    public List<CardTranBankSettleTimeItem> getBanks() {
        return banks;
    }
}
