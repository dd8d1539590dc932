/*
 * Mutable history row whose date is split into separate year, month and date strings, plus amount
 * and pay status text; each value is stored as given, with no parsing or range check.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QuickenLoansOrderHistoryItemBean {
    /**
     * The three date parts are independent strings, so nothing stops a month of "13" or a date
     * that does not fit the month, and the bean never joins them.
     */
    private String year;
    private String month;
    private String date;
    private String amount;
    private String payStatus;
    private String intruction;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setIntruction(String intruction) {
        this.intruction = intruction;
    }
}
