package com.ixdevo.mach.android.openpos.bean;

public class FinanceLoanRecordBean {

//    "investor": 投资人
//    "amount":   投资金额
//    "date":     日期
//    "status":   状态

    public String investor;
    /**
     * amount and date are raw strings here.
     */
    public String amount;
    public String date;
    public String status;
}
