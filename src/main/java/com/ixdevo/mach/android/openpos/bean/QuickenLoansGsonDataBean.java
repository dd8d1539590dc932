/*
 * Read-only holder of a quick loan application's personal, employer and approval figures, exposed
 * only through getters. No constructor or setter assigns any field, so only reflection can fill
 * them; until then strings read as null and numbers as 0. Most fields share their name and type
 * with QuickenLoansInfoBean, and the exceptions are noted beside them.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * The quick loan's saved application, as the server keeps it.
 */
public class QuickenLoansGsonDataBean {
    private String education;
    private String housingLoan;
    private String companyName;
    private String companyAddress;
    private String companyProvince;
    private String companyCity;
    private String companyPhone;
    private String department;
    private String position;
    private String workingAge;
    private String monthlyIncome;
    private String companyPayWay;
    /**
     * Named socialSecurity here but societySecurity in QuickenLoansInfoBean, so a name-by-name
     * copy has to pair these two by hand.
     */
    private String socialSecurity;
    private String fundDetails;
    /**
     * verifyAmount, interestAmount and todayNeedAmount are ints defaulting to 0, so an absent
     * value reads like a real zero; todayFlowAmount beside them is text.
     */
    private int verifyAmount;
    private int interestAmount;
    /**
     * A String, while QuickenLoansInfoBean has an int type and a separate String repaymentType, so
     * this value cannot go into that int type unchanged.
     */
    private String type;
    private String term;
    private String monthRate;
    private String account;
    private String todayFlowAmount;
    private int todayNeedAmount;
    private String verifyTerm;
    /**
     * A long here but text in QuickenLoansInfoBean; String.valueOf turns 1024L into "1024" for
     * that side.
     */
    private long applyId;

    public String getEducation() {
        return education;
    }

    public String getHousingLoan() {
        return housingLoan;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getWorkingAge() {
        return workingAge;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getCompanyPayWay() {
        return companyPayWay;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public String getFundDetails() {
        return fundDetails;
    }

    public int getVerifyAmount() {
        return verifyAmount;
    }

    public int getInterestAmount() {
        return interestAmount;
    }

    public String getType() {
        return type;
    }

    public String getTerm() {
        return term;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public String getAccount() {
        return account;
    }

    public String getTodayFlowAmount() {
        return todayFlowAmount;
    }

    public int getTodayNeedAmount() {
        return todayNeedAmount;
    }

    public String getVerifyTerm() {
        return verifyTerm;
    }

    public long getApplyId() {
        return applyId;
    }
}
