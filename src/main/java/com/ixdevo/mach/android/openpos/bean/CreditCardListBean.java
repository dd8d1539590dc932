/*
 * Response wrapper for the queried credit card list; the getter returns the list as stored, which
 * is null until something sets it.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class CreditCardListBean extends BaseBean {
    private ArrayList<CreditCardInfoBean> query_result;

    public ArrayList<CreditCardInfoBean> getQuery_result() {
        return query_result;
    }

    public void setQuery_result(ArrayList<CreditCardInfoBean> query_result) {
        this.query_result = query_result;
    }
}
