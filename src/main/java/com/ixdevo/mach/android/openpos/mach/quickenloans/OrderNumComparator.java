/*
 * Orders ad beans by numeric order number, ascending, for the sort in AdListCallback. Each
 * comparison parses both strings again.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.openpos.bean.ResponseQuikLoanAdBean;

import java.util.Comparator;

class OrderNumComparator implements Comparator<ResponseQuikLoanAdBean.QuikLoanAdBean> {
    final AdListCallback adListCallback;

    OrderNumComparator(AdListCallback adListCallback){
        this.adListCallback = adListCallback;
    }

    // Unparsable order numbers compare as equal
    public int compareByOrderNum(ResponseQuikLoanAdBean.QuikLoanAdBean quikLoanAdBean, ResponseQuikLoanAdBean.QuikLoanAdBean quikLoanAdBean2) {
        try {
            // Comparing with > and < rather than subtracting cannot overflow for large or negative
            // numbers; 3 against 10 returns -1.
            if (Integer.parseInt(quikLoanAdBean.getOrderNum()) > Integer.parseInt(quikLoanAdBean2.getOrderNum())) {
                return 1;
            }
            return Integer.parseInt(quikLoanAdBean.getOrderNum()) < Integer.parseInt(quikLoanAdBean2.getOrderNum()) ? -1 : 0;
        } catch (Exception unused) {
            // parseInt throws on null as well, so a missing order number also counts as equal.
            return 0;
        }
    }

    @Override
    public int compare(ResponseQuikLoanAdBean.QuikLoanAdBean quikLoanAdBean, ResponseQuikLoanAdBean.QuikLoanAdBean quikLoanAdBean2) {
        return compareByOrderNum(quikLoanAdBean, quikLoanAdBean2);
    }
}
