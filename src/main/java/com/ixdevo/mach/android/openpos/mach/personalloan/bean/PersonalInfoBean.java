/*
 * Holds an applicant's four sections: basic info, bank card, ID card and linkman. Unlike the
 * matching fields in LoanStatusContentBean, it extends BaseBean, so it also carries the BaseBean
 * fields. Each section is null until its setter runs.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class PersonalInfoBean extends BaseBean {
    BasicInfoBean baseInfo;
    SaveBankCardBean bankCard;
    IdCardBean idCard;
    LinkManBean linkman;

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
