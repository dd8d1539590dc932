/*
 * Finance account summary: the total balance, total income and the bank, card number and holder
 * name of the withdrawal card, all as strings.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class FinanceAccountInfoBean implements Serializable {

    public String balance;// 账户总余额
    public String total_income;// 总收益
    public String bank_name;// 取现银行卡名
    public String card_no;// 取现银行卡号
    public String user_name;// 取现人姓名

    /**
     * Lists all five fields in declaration order.
     */
    @Override
    public String toString() {
        return "FinanceAccountInfoBean{" +
                "balance='" + balance + '\'' +
                ", total_income='" + total_income + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", card_no='" + card_no + '\'' +
                ", user_name='" + user_name + '\'' +
                '}';
    }

}
