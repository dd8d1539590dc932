package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

/**
 * Every field is a String, including amount and date, so no parsing happens in this bean.
 */
public class FinanceInvestRecordBean implements Serializable {

    /**
     * title:  标题
     * term:   期限
     * amount: 投资金额
     * income: 预期收益
     * date:   投资日期
     */

    public String loan_id;
    public String investment_id;
    public String title;
    public String term;
    public String amount;
    public String income;
    public String date;
    public String type;

}
