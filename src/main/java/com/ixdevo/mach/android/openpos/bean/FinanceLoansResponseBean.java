/*
 * Loan list response: a separate newbie_loan entry, a has_next flag and a page of loans.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class FinanceLoansResponseBean {

    public FinanceLoanBean newbie_loan;
    public String has_next;
    public List<FinanceLoanBean> loan_list;

    /**
     * FinanceLoanBean does not override toString, so newbie_loan and the list elements print as
     * default object text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FinanceLoansResponseBean{");
        sb.append("newbie_loan=").append(newbie_loan);
        sb.append(", has_next='").append(has_next).append('\'');
        sb.append(", loan_list=").append(loan_list);
        sb.append('}');
        return sb.toString();
    }
}
