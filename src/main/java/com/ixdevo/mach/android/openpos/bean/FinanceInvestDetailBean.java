/*
 * Detail of one investment: title, term, contract number and links, amounts, the invest, interest
 * and payoff dates, the payoff and guarantee types, plus type and pay_money. Every value is kept
 * as the string received.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class FinanceInvestDetailBean implements Serializable {

    public String title;
    public String term;
    public String invest_contract_no;
    public String invest_contract_url;
    public String invest_amount;
    public String income;
    public String monthly_income;
    public String invest_date;
    public String interst_date;
    public String payoff_date;
    public String payoff_type;
    public String ansure_type;
    public String lend_contract_url;
    public String type;

    public String pay_money;

    /**
     * Prints the fields from title through lend_contract_url; type and pay_money are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FinanceInvestDetailBean{");
        sb.append("title='").append(title).append('\'');
        sb.append(", term='").append(term).append('\'');
        sb.append(", invest_contract_no='").append(invest_contract_no).append('\'');
        sb.append(", invest_contract_url='").append(invest_contract_url).append('\'');
        sb.append(", invest_amount='").append(invest_amount).append('\'');
        sb.append(", income='").append(income).append('\'');
        sb.append(", monthly_income='").append(monthly_income).append('\'');
        sb.append(", invest_date='").append(invest_date).append('\'');
        sb.append(", interst_date='").append(interst_date).append('\'');
        sb.append(", payoff_date='").append(payoff_date).append('\'');
        sb.append(", payoff_type='").append(payoff_type).append('\'');
        sb.append(", ansure_type='").append(ansure_type).append('\'');
        sb.append(", lend_contract_url='").append(lend_contract_url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
