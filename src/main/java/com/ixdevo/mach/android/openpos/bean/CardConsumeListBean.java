/*
 * A page of card records together with the total page count and the common error fields.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class CardConsumeListBean extends BaseBean {
    /**
     * Reads 0 until it is set, so callers cannot tell an unset count from zero pages.
     */
    private int pageTotalNum;
    private List<VerificationBean> cardrecords;

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public List<VerificationBean> getCardrecords() {
        return cardrecords;
    }
}
