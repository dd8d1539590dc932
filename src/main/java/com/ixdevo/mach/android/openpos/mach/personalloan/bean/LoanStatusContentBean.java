/*
 * Serializable detail record behind LoanStatusBean. It holds the four applicant sections, the
 * application and approval figures, the current bill, an advance object and a repayment list. Each
 * field is a plain value with a getter and setter pair, and nothing here checks or converts it, so
 * empty or malformed values pass through unchanged.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanStatusContentBean implements Serializable {
    /**
     * These are the same four section types that PersonalInfoBean holds, so one applicant's data
     * fits either class.
     */
    BasicInfoBean baseInfo;
    SaveBankCardBean bankCard;
    IdCardBean idCard;
    LinkManBean linkman;
    /**
     * Dates are held as text and never parsed here, so this class enforces no date format.
     */
    String applyDate;
    String channelCode;
    String type;
    /**
     * This is the only int among the loan figures, so it reads 0 when absent; every amount, fee,
     * rate and term below is a String.
     */
    int lateDays;
    /**
     * Money, fee, rate and term values stay as text, and nothing here parses or rounds them. A
     * caller that needs arithmetic must parse them and handle null or non-numeric text itself.
     */
    String amount;
    String capital;
    String interest;
    String repayDate;
    String loanMoneyDate;
    String latefee;
    String billid;
    String remind;
    String monthlyFee;
    String reason;
    String repayType;
    String term;
    String applyAmount;
    String verifyAmount;
    String handfee;
    String dayRate;
    String interestAmount;
    String verifyTerm;
    String accountNo;
    String applyId;
    /**
     * Capitalised, unlike its neighbours. The accessors are still named getRequestData and
     * setRequestData, so any mapping that goes by field name sees RequestData.
     */
    String RequestData;
    String transCode;
    String url;

    AdvanceBean advance;

    ArrayList<RepaymentBean> repayments;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getRequestData() {
        return RequestData;
    }

    public void setRequestData(String requestData) {
        // Assigns without this. because the parameter name differs from the field in case.
        RequestData = requestData;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean; it is null, not
     * empty, until set.
     */
    public ArrayList<RepaymentBean> getRepayments() {
        return repayments;
    }

    /**
     * Stores the caller's list as is, with no copy.
     */
    public void setRepayments(ArrayList<RepaymentBean> repayments) {
        this.repayments = repayments;
    }

    public AdvanceBean getAdvance() {
        return advance;
    }

    public void setAdvance(AdvanceBean advance) {
        this.advance = advance;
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

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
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

    public int getLateDays() {
        return lateDays;
    }

    public void setLateDays(int lateDays) {
        this.lateDays = lateDays;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getVerifyTerm() {
        return verifyTerm;
    }

    public void setVerifyTerm(String verifyTerm) {
        this.verifyTerm = verifyTerm;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getHandfee() {
        return handfee;
    }

    public void setHandfee(String handfee) {
        this.handfee = handfee;
    }

    public String getVerifyAmount() {
        return verifyAmount;
    }

    public void setVerifyAmount(String verifyAmount) {
        this.verifyAmount = verifyAmount;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BasicInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BasicInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public SaveBankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(SaveBankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public IdCardBean getIdCard() {
        return idCard;
    }

    public void setIdCard(IdCardBean idCard) {
        this.idCard = idCard;
    }

    public LinkManBean getLinkman() {
        return linkman;
    }

    public void setLinkman(LinkManBean linkman) {
        this.linkman = linkman;
    }

}
