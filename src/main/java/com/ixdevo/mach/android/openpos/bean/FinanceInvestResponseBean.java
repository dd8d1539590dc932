/*
 * Result of placing an investment: a status, the order id and the invest, interest and payoff
 * dates.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class FinanceInvestResponseBean implements Serializable {

    public String status;

    /**
     * order_id:      交易的ID
     * interest_date: 起息日
     * payoff_date:   到期时间
     */
    public String order_id;
    public String interest_date;
    public String invest_date;
    public String payoff_date;

    /**
     * Prints status, order_id, interest_date and payoff_date; invest_date is left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FinanceInvestResponseBean{");
        sb.append("status='").append(status).append('\'');
        sb.append(", order_id='").append(order_id).append('\'');
        sb.append(", interest_date='").append(interest_date).append('\'');
        sb.append(", payoff_date='").append(payoff_date).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
