/*
 * Mutable holder for one quick loan application across its screens: applicant identity, home
 * address and houses, contacts, employer details, requested terms, approval figures, the current
 * bill and repayment records. Every setter stores its argument as given and every getter returns
 * the stored value, with no validation, conversion or derived value anywhere in the class. Lists,
 * the address array and the advance object are held by reference, so a change made through any
 * returned reference is seen by every later reader of the bean.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

/**
 * What the quick loan screens fill in and show, kept for the session. Amounts are in fen.
 */
public class QuickenLoansInfoBean {
    /**
     * type, status and msgStatus start at 0 and accept any int; the class defines no codes, so an
     * unset value reads the same as a stored 0.
     */
    private int type;
    private int status;
    private int msgStatus;
    private String reason;
    /**
     * Text here, whereas QuickenLoansGsonDataBean holds applyId as a long; copying across needs a
     * conversion, for example String.valueOf turns 1024L into "1024".
     */
    private String applyId;
    private String username; // the applicant's name
    private String mobileNum;
    private String identityNum;
    /**
     * sex, marry, addressHouseType and addressHouseLiveTime are int codes with a default of 0; any
     * value is stored, since nothing checks a range.
     */
    private int sex;
    private int marry;
    private String education;
    private String housingLoan;
    private int addressHouseType;
    private int addressHouseLiveTime;
    /**
     * Starts as four empty strings, so reading index 0 to 3 before any set gives a non-null String
     * rather than null.
     */
    private String[] addressStreetAddress = {"", "", "", ""}; // province, city, area, detail
    /**
     * houseInfo and linkman start null, not empty, so a loop over them needs a null check or an
     * earlier set.
     */
    private ArrayList<QuickenLoansHouseInfosBean> houseInfo;
    private ArrayList<QuickenLoansLinkmanBean> linkman;
    /**
     * The fields from here to fundDetails share their names and String type with
     * QuickenLoansGsonDataBean, except societySecurity, which that bean calls socialSecurity.
     */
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
    private String societySecurity;
    private String fundDetails;
    private String idCardPhoto;
    private String creditPhotoUrl;
    /**
     * applyAmount keeps the caller's text unparsed while applyTerm is an int, so "5000.00" is
     * stored exactly as typed.
     */
    private String applyAmount;
    private int applyTerm;
    private String recommender;
    /**
     * verifyAmount through verifyTerm, apart from repaymentType, match QuickenLoansGsonDataBean in
     * name and type, so a copy can go one getter to one setter.
     */
    private int verifyAmount;
    private int interestAmount;
    /**
     * repaymentType has no same-named field in QuickenLoansGsonDataBean; that bean's type is a
     * String, while this bean's type is an int.
     */
    private String repaymentType;
    private String term;
    private String monthRate;
    private String account;
    private String todayFlowAmount;
    private int todayNeedAmount;
    private String verifyTerm;
    /**
     * billid through remind are plain text; dates such as repayDate and applyDate are stored
     * unparsed, in whatever format the caller passes.
     */
    private String billid;
    private String amount;
    private String repayDate;
    private String capital;
    private String latefee;
    private String loanMoneyDate;
    private String applyDate;
    private String remind;
    /**
     * advance and repayments start null and are stored by reference when set.
     */
    private QuickLoanAdvancePayBean advance;
    private ArrayList<QuickLoanRepayBean> repayments;

    /**
     * Returns the username field, the value written by setUsername; the class has no getUsername.
     */
    public String getApplicant() {
        return username;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMarry() {
        return marry;
    }

    public void setMarry(int marry) {
        this.marry = marry;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHousingLoan() {
        return housingLoan;
    }

    public void setHousingLoan(String housingLoan) {
        this.housingLoan = housingLoan;
    }

    public int getAddressHouseType() {
        return addressHouseType;
    }

    public void setAddressHouseType(int addressHouseType) {
        this.addressHouseType = addressHouseType;
    }

    public int getAddressHouseLiveTime() {
        return addressHouseLiveTime;
    }

    public void setAddressHouseLiveTime(int addressHouseLiveTime) {
        this.addressHouseLiveTime = addressHouseLiveTime;
    }

    /**
     * Returns the live array, not a copy, so assigning an element such as index 3 changes the bean
     * directly.
     */
    public String[] getAddressStreetAddress() {
        return addressStreetAddress;
    }

    /**
     * Swaps in the caller's array as it is; a null or shorter array is kept too, after which
     * reading index 3 would throw.
     */
    public void setAddressStreetAddress(String[] addressStreetAddress) {
        this.addressStreetAddress = addressStreetAddress;
    }

    /**
     * Returns the stored list itself, null until setHouseInfo; adding to it edits the bean's list.
     */
    public ArrayList<QuickenLoansHouseInfosBean> getHouseInfo() {
        return houseInfo;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits by the caller show through
     * getHouseInfo.
     */
    public void setHouseInfo(ArrayList<QuickenLoansHouseInfosBean> houseInfo) {
        this.houseInfo = houseInfo;
    }

    /**
     * Shares like getHouseInfo: the returned list is the bean's own, or null.
     */
    public ArrayList<QuickenLoansLinkmanBean> getLinkman() {
        return linkman;
    }

    /**
     * Stores the caller's list itself; the QuickenLoansLinkmanBean entries inside stay mutable
     * through their setters.
     */
    public void setLinkman(ArrayList<QuickenLoansLinkmanBean> linkman) {
        this.linkman = linkman;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWorkingAge() {
        return workingAge;
    }

    public void setWorkingAge(String workingAge) {
        this.workingAge = workingAge;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public String getCompanyPayWay() {
        return companyPayWay;
    }

    public void setCompanyPayWay(String companyPayWay) {
        this.companyPayWay = companyPayWay;
    }

    public String getSocietySecurity() {
        return societySecurity;
    }

    public void setSocietySecurity(String societySecurity) {
        this.societySecurity = societySecurity;
    }

    public String getFundDetails() {
        return fundDetails;
    }

    public void setFundDetails(String fundDetails) {
        this.fundDetails = fundDetails;
    }

    public String getIdCardPhoto() {
        return idCardPhoto;
    }

    public void setIdCardPhoto(String idCardPhoto) {
        this.idCardPhoto = idCardPhoto;
    }

    public void setCreditPhotoUrl(String creditPhotoUrl) {
        this.creditPhotoUrl = creditPhotoUrl;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public int getApplyTerm() {
        return applyTerm;
    }

    /**
     * Accepts any int, including 0 or a negative term; nothing here checks it.
     */
    public void setApplyTerm(int applyTerm) {
        this.applyTerm = applyTerm;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    public int getVerifyAmount() {
        return verifyAmount;
    }

    public void setVerifyAmount(int verifyAmount) {
        this.verifyAmount = verifyAmount;
    }

    public int getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(int interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTodayFlowAmount() {
        return todayFlowAmount;
    }

    public void setTodayFlowAmount(String todayFlowAmount) {
        this.todayFlowAmount = todayFlowAmount;
    }

    public int getTodayNeedAmount() {
        return todayNeedAmount;
    }

    public void setTodayNeedAmount(int todayNeedAmount) {
        this.todayNeedAmount = todayNeedAmount;
    }

    public String getVerifyTerm() {
        return verifyTerm;
    }

    public void setVerifyTerm(String verifyTerm) {
        this.verifyTerm = verifyTerm;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getLatefee() {
        return latefee;
    }

    public void setLatefee(String latefee) {
        this.latefee = latefee;
    }

    public String getLoanMoneyDate() {
        return loanMoneyDate;
    }

    public void setLoanMoneyDate(String loanMoneyDate) {
        this.loanMoneyDate = loanMoneyDate;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * Returns the stored QuickLoanAdvancePayBean object itself, or null if setAdvance was never
     * called.
     */
    public QuickLoanAdvancePayBean getAdvance() {
        return advance;
    }

    public void setAdvance(QuickLoanAdvancePayBean advance) {
        this.advance = advance;
    }

    /**
     * Returns the bean's own list, or null before setRepayments.
     */
    public ArrayList<QuickLoanRepayBean> getRepayments() {
        return repayments;
    }

    /**
     * Keeps the caller's list reference, so edits on either side are shared.
     */
    public void setRepayments(ArrayList<QuickLoanRepayBean> repayments) {
        this.repayments = repayments;
    }
}
