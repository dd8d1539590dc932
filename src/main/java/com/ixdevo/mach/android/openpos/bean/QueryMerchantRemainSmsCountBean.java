/*
 * Read-only result with one count kept as text, which needs a parse before arithmetic.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QueryMerchantRemainSmsCountBean extends BaseBean {
    private String count;

    public String getCount() {
        return count;
    }
}
