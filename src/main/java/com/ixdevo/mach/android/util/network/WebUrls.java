package com.ixdevo.mach.android.util.network;

import com.ixdevo.android.lepos.Device;

/**
 * 定义通用的web url地址
 */

public class WebUrls {
    // 借款协议
    public static final String loanAgreementUrl = Device.QUICKEN_LOANS_ROOT + "/contract/loan_agreement.do?";
    // 借款产品说明
    public static final String productPresentationUrl = Device.QUICKEN_LOANS_ROOT + "/financing/product_presentation.do?";
    // 借款流程说明
    public static final String auditPicUrl = Device.QUICKEN_LOANS_ROOT + "/financing/audit_pic.do?";
    // 融资协议
    public static final String financingAgreementUrl = Device.QUICKEN_LOANS_ROOT + "/contract/financing_agreement.do?";
    // 推荐赚钱
    public static final String recommendUrl = Device.QUICKEN_LOANS_ROOT + "/recommend/index.do?";
    // 收益明细
    public static final String incomeListUrl = Device.QUICKEN_LOANS_ROOT + "/recommend/income-list.do?";
    // 绑信用卡
    public static final String searchCardUrl = Device.QUICKEN_LOANS_BASE + "/static/H5/bindcard/search_card.html?";
    // 借款
    public static final String creditLoginUrl = Device.QUICKEN_LOANS_BASE + "/static/H5/credit/credit_login.html?";
    // 通用跳转界面
    public static final String baseWebUrl = Device.BASE_WEB_URL;
}
