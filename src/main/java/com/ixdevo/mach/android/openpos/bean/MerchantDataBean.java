/*
 * Holds one merchant's profile as plain mutable state: per-channel fee rates for the t0 and t1
 * modes, activation and transaction status, identity, address and bank details, uploaded photo
 * references, audit results and authentication counters. Most identity, address, bank and photo
 * getters turn a null field into "" and store that back, so after the first read the field itself
 * is no longer null. The audit, status, data and extension getters return the field exactly as
 * stored. A few methods derive answers from string fields: getMerchantLevelNameTxt maps the audit
 * pass level to a display name, isCurrentLevelAnditPass compares it numerically, and isFaceRegOver
 * and isAuthTimeOver parse counters, each giving a fixed answer when parsing fails. Public fields
 * can be assigned directly, bypassing any setter.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

/**
 * 商户信息管理类
 */
public class MerchantDataBean {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private final int MAX_REF_TIME = 2;    /* 最多刷新2次 */
    /**
     * The commission and fee fields are kept as the strings received; nothing in this class
     * parses, validates or formats them.
     */
    public String t1_commission_credit; /*t1刷信用卡独立成本*/
    public String t1_commission_debit; /*t1刷储蓄卡独立成本*/
    public String t1_commission_alipay;/*t1刷支付宝独立成本*/
    public String t1_commission_weixin;/*t1刷微信独立成本*/
    public String t1_commission_overseas; /*t1海外卡独立成本*/
    public String t1_debit_max_fee; /*t1储蓄卡封顶费率*/
    public String t0_commission_credit;/*t0刷信用卡独立成本*/
    public String t0_commission_debit; /*t0刷储蓄卡独立成本*/
    public String t0_commission_alipay;/*t0刷支付宝独立成本*/
    public String t0_commission_weixin; /*t0刷微信独立成本*/
    public String t0_commission_overseas;/*t0海外卡独立成本*/
    public String t0_commission_fixed_fee;/*t0 快捷通道独立成本*/
    public String status;    //交易状态  0.未处理 1.成功
    public String merchant_status_txt; //商户状态文本
    public String merchant_status;    // 商户状态 0. 未激活 1.已激活 2.正在激活
    public String bit_flag;    //商户各种状态标志位   从右到左依次为：代扣服务 1.开通 0.未开通   绑卡状态 1.绑卡 0 .未绑卡;
    /**
     * Held as text and parsed only inside isAuthTimeOver, together with authenticFreeTimes, so a
     * non-numeric value shows up only there, as a printed stack trace and a true result.
     */
    public String authenticCount;    //总共还能刷几次
    /**
     * Starts false until assigned, either directly through this public field or through
     * setAuthenticIsAllow.
     */
    public boolean authenticIsAllow;    //是否超过次数
    public String authenticFreeTimes;    //免费次数
    public String mobile;    //当前登录用户名(实际为手机号码)
    public String pos_list;    //商户绑定的pos机列表
    public boolean is_shuabao;    //是否刷宝

    /**
     * From here most fields are private and reached through accessors; user_name is public and
     * also exposed through getUsername and setUsername, so it can be changed either way.
     */
    private String applicant;    //   申请人
    private String account_type;    //   账户类型  123
    private String request_level;
    public String user_name;    //   用户名
    private String merchant_id;    //   商户ID   123
    private String store_name;    //   店铺名称  123
    private String idcard;    //   身份证  123
    private String auditting_level;
    private String province;    //   省  123
    private String city;    //   市  123
    private String area;    //   区  123
    private String address;    //   地址  123
    private String bank_account;    //   银行账号  123
    private String bank_holder;    //   开户名  123
    private String bank_name;    //   开户行   123
    private String unionpay_code;    //  联型号 13
    private String bank_name_code;    //   开户行编码  123
    private String bank_province;    //   银行开户省  123
    private String bank_province_code;    //   银行省编码  123
    private String bank_city;    //   银行开户市  123
    private String bank_city_code;    //  银行市编码 13
    private String bank_branch;    //   开户支行  123
    private String bank_phone;    //   银行预留手机号  123
    private String idcard_front_photo;    //   身份证正面照  123
    private String idcard_back_photo;    //   身份证反面照  123
    private String idcard_hand_photo;    //   手持身份证照 123
    private String business_license_name;    //   营业执照商户名  123
    private String business_license_no;    //   营业执照编号  123
    private String business_license_addr;    //   营业执照地址  123
    private String business_license_front_photo;    //   营业执照照片  123
    private String store_certificate_photo;    //   店铺证书照 123
    private String store_inside_photo;    //   店内景观照 123
    private String store_door_photo;    //   门店门口照 123
    private String store_checkstand_photo;    //   收银台照 123
    private String merchant_protocol_page1; //  协议第一页 13
    private String merchant_protocol_page2; //   协议第二页  12
    private String data; //   图片资料返回信息  123
    private String ext;
    private String face_recognize_facepic; // 刷脸照片  123
    private String audit_pass_level;    //   审核通过等级
    private String audit_status;    //   审核状态
    private String nopass_reason;    //    未通过原因
    private String change_bank_acount;
    private String bankcard_front_photo;    //   银行卡 12
    private String bankcard_back_photo;    //  银行卡反面照
    private String photo_name;
    private String sessionid;
    /**
     * Starts false, so the account counts as not modifiable until a caller sets it.
     */
    private boolean can_account_modify;//收款账户是否可以修改
    /**
     * Read directly by isFaceRegOver; getCentifyCount turns null into "", which still fails to
     * parse there, so both cases end in the same result.
     */
    private String centifyCount;
    private String bAutoCertify;
    private String bCertifyPass;

    /**
     * Starts true, unlike the other boolean fields of this class, which start false until
     * assigned.
     */
    private boolean isSwipingDealAuth = true;

    public boolean isSwipingDealAuth() {
        return isSwipingDealAuth;
    }

    public void setSwipingDealAuth(boolean swipingDealAuth) {
        isSwipingDealAuth = swipingDealAuth;
    }

    public String getChange_bank_acount() {
        return change_bank_acount;
    }

    public void setChange_bank_acount(String change_bank_acount) {
        this.change_bank_acount = change_bank_acount;
    }

    public String getBankcard_back_photo() {
        return bankcard_back_photo;
    }

    public void setBankcard_back_photo(String bankcard_back_photo) {
        this.bankcard_back_photo = bankcard_back_photo;
    }

    public String getAuthenticCount() {
        return authenticCount;
    }

    public void setAuthenticCount(String authenticCount) {
        this.authenticCount = authenticCount;
    }

    /**
     * A null area is replaced by "" and kept, so this never returns null, and a null passed to
     * setArea lasts only until the next read.
     */
    public String getArea() {
        if (area == null)
            area = "";
        return area;
    }

    public boolean isCan_account_modify() {
        return can_account_modify;
    }

    public void setCan_account_modify(boolean can_account_modify) {
        this.can_account_modify = can_account_modify;
    }

    public void setArea(String area) {

        this.area = area;
    }

    /**
     * Same null-to-empty rule as getArea; the value stays a string and is never interpreted as a
     * boolean here.
     */
    public String getbAutoCertify() {
        if (null == bAutoCertify)
            bAutoCertify = "";
        return bAutoCertify;
    }

    public void setbAutoCertify(String bAutoCertify) {
        this.bAutoCertify = bAutoCertify;
    }

    public String getCentifyCount() {
        if (null == centifyCount)
            centifyCount = "";
        return centifyCount;
    }

    public void setCentifyCount(String centifyCount) {
        this.centifyCount = centifyCount;
    }

    public String getbCertifyPass() {
        if (null == bCertifyPass)
            bCertifyPass = "";
        return bCertifyPass;
    }

    public void setbCertifyPass(String bCertifyPass) {
        this.bCertifyPass = bCertifyPass;
    }

    /**
     * Reads the public user_name field, so a null assigned to it directly is also turned into ""
     * on the next call here.
     */
    public String getUsername() {
        if (null == user_name)
            user_name = "";

        return user_name;
    }

    public void setUsername(String user_name) {
        this.user_name = user_name;
    }

    public String getSessionid() {
        if (null == sessionid)
            sessionid = "";

        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getMerchant_id() {
        if (null == merchant_id)
            merchant_id = "";
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getStore_name() {
        if (null == store_name)
            store_name = "";
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getApplicant() {
        if (null == applicant)
            applicant = "";
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getIdcard() {
        if (null == idcard)
            idcard = "";
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getProvince() {
        if (null == province)
            province = "";
        return province;
    }

    public void setProvince(String province) {

        this.province = province;
    }

    public String getCity() {
        if (null == city)
            city = "";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        if (null == address)
            address = "";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccount_type() {
        if (null == account_type)
            account_type = "";
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getBank_account() {
        if (null == bank_account)
            bank_account = "";
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_holder() {
        if (null == bank_holder)
            bank_holder = "";
        return bank_holder;
    }

    public void setBank_holder(String bank_holder) {
        this.bank_holder = bank_holder;
    }

    public String getBank_name() {
        if (null == bank_name)
            bank_name = "";
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_name_code() {
        if (null == bank_name_code)
            bank_name_code = "";
        return bank_name_code;
    }

    public void setBank_name_code(String bank_name_code) {
        this.bank_name_code = bank_name_code;
    }

    public String getBank_province() {
        if (null == bank_province)
            bank_province = "";
        return bank_province;
    }

    public void setBank_province(String bank_province) {
        this.bank_province = bank_province;
    }

    public String getBank_province_code() {
        if (null == bank_province_code)
            bank_province_code = "";
        return bank_province_code;
    }

    public void setBank_province_code(String bank_province_code) {
        this.bank_province_code = bank_province_code;
    }

    public String getBank_city() {
        if (null == bank_city)
            bank_city = "";
        return bank_city;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public String getBank_city_code() {
        if (null == bank_city_code)
            bank_city_code = "";
        return bank_city_code;
    }

    public void setBank_city_code(String bank_city_code) {
        this.bank_city_code = bank_city_code;
    }

    public String getBank_branch() {
        if (null == bank_branch)
            bank_branch = "";
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getUnionpay_code() {
        if (null == unionpay_code)
            unionpay_code = "";

        return unionpay_code;
    }

    public void setUnionpay_code(String unionpay_code) {
        this.unionpay_code = unionpay_code;
    }

    public String getBank_phone() {
        if (null == bank_phone)
            bank_phone = "";
        return bank_phone;
    }

    public void setBank_phone(String bank_phone) {
        this.bank_phone = bank_phone;
    }

    public String getIdcard_front_photo() {
        if (null == idcard_front_photo)
            idcard_front_photo = "";

        return idcard_front_photo;
    }

    public void setIdcard_front_photo(String idcard_front_photo) {
        this.idcard_front_photo = idcard_front_photo;
    }

    public String getIdcard_back_photo() {
        if (null == idcard_back_photo)
            idcard_back_photo = "";
        return idcard_back_photo;
    }

    public void setIdcard_back_photo(String idcard_back_photo) {
        this.idcard_back_photo = idcard_back_photo;
    }

    public String getBankcard_front_photo() {
        if (null == bankcard_front_photo)
            bankcard_front_photo = "";
        return bankcard_front_photo;
    }

    public void setBankcard_front_photo(String bankcard_front_photo) {
        this.bankcard_front_photo = bankcard_front_photo;
    }

    public String getIdcard_hand_photo() {
        if (null == idcard_hand_photo)
            idcard_hand_photo = "";
        return idcard_hand_photo;
    }

    public void setIdcard_hand_photo(String idcard_hand_photo) {
        this.idcard_hand_photo = idcard_hand_photo;
    }

    public String getBusiness_license_name() {
        if (null == business_license_name)
            business_license_name = "";
        return business_license_name;
    }

    public void setBusiness_license_name(String business_license_name) {
        this.business_license_name = business_license_name;
    }

    public String getBusiness_license_no() {
        if (null == business_license_no)
            business_license_no = "";
        return business_license_no;
    }

    public void setBusiness_license_no(String business_license_no) {
        this.business_license_no = business_license_no;
    }

    public String getBusiness_license_addr() {
        if (null == business_license_addr)
            business_license_addr = "";
        return business_license_addr;
    }

    public void setBusiness_license_addr(String business_license_addr) {
        this.business_license_addr = business_license_addr;
    }

    public String getBusiness_license_front_photo() {
        if (null == business_license_front_photo)
            business_license_front_photo = "";
        return business_license_front_photo;
    }

    public void setBusiness_license_front_photo(String business_license_front_photo) {
        this.business_license_front_photo = business_license_front_photo;
    }

    public String getStore_certificate_photo() {
        if (null == store_certificate_photo)
            store_certificate_photo = "";
        return store_certificate_photo;
    }

    public void setStore_certificate_photo(String store_certificate_photo) {
        this.store_certificate_photo = store_certificate_photo;
    }

    public String getStore_inside_photo() {
        if (null == store_inside_photo)
            store_inside_photo = "";
        return store_inside_photo;
    }

    public void setStore_inside_photo(String store_inside_photo) {
        this.store_inside_photo = store_inside_photo;
    }

    public String getStore_door_photo() {
        if (null == store_door_photo)
            store_door_photo = "";
        return store_door_photo;
    }

    public void setStore_door_photo(String store_door_photo) {
        this.store_door_photo = store_door_photo;
    }

    public String getStore_checkstand_photo() {
        if (null == store_checkstand_photo)
            store_checkstand_photo = "";
        return store_checkstand_photo;
    }

    public void setStore_checkstand_photo(String store_checkstand_photo) {
        this.store_checkstand_photo = store_checkstand_photo;
    }

    public String getMerchant_protocol_page1() {
        if (null == merchant_protocol_page1)
            merchant_protocol_page1 = "";
        return merchant_protocol_page1;
    }

    public void setMerchant_protocol_page1(String merchant_protocol_page1) {
        this.merchant_protocol_page1 = merchant_protocol_page1;
    }

    public String getMerchant_protocol_page2() {
        if (null == merchant_protocol_page2)
            merchant_protocol_page2 = "";
        return merchant_protocol_page2;
    }

    public void setMerchant_protocol_page2(String merchant_protocol_page2) {
        this.merchant_protocol_page2 = merchant_protocol_page2;
    }

    /**
     * Unlike the other getters, this treats both null and "" as unset and stores "1" in their
     * place, so after one call the field holds "1".
     */
    public String getAudit_pass_level() {
        if (TextUtils.isEmpty(audit_pass_level)) {
            audit_pass_level = "1";
        }
        return audit_pass_level;
    }

    /**
     * Returns the field as stored, so null can come back; the getters from here on apply no
     * default.
     */
    public String getFace_recognize_facepic() {
        return face_recognize_facepic;
    }

    public void setFace_recognize_facepic(String face_recognize_facepic) {
        this.face_recognize_facepic = face_recognize_facepic;
    }

    public void setAudit_pass_level(String audit_pass_level) {
        this.audit_pass_level = audit_pass_level;
    }

    /**
     * auditting_level and request_level are only stored and returned here; no method of this class
     * reads them for any decision.
     */
    public String getAuditting_level() {
        return auditting_level;
    }

    public void setAuditting_level(String auditting_level) {
        this.auditting_level = auditting_level;
    }

    public String getRequest_level() {
        return request_level;
    }

    public void setRequest_level(String request_level) {
        this.request_level = request_level;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getNopass_reason() {
        return nopass_reason;
    }

    public void setNopass_reason(String nopass_reason) {
        this.nopass_reason = nopass_reason;
    }

    /**
     * data and ext are passed through unchanged, with null kept as null.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Same null-to-empty rule as the identity and bank getters above.
     */
    public String getPhoto_name() {
        if (null == photo_name)
            photo_name = "";
        return photo_name;
    }

    /**
     * Maps the stored audit pass level to its display name: "2" gives "基础用户", "3" gives "认证用户",
     * "4" gives "企业用户", anything else gives "注册用户".
     */
    public String getMerchantLevelNameTxt() {
        String audittingLevel = "";
        // Reads the field rather than getAudit_pass_level, so it never stores "1"; null is checked
        // first because switching on a null String throws NullPointerException.
        if (audit_pass_level == null)
            audittingLevel = "注册用户";
        else {
            switch (audit_pass_level) {
                case "1":
                    audittingLevel = "注册用户";
                    break;
                case "2":
                    audittingLevel = "基础用户";
                    break;
                case "3":
                    audittingLevel = "认证用户";
                    break;
                case "4":
                    audittingLevel = "企业用户";
                    break;
                // Covers "1" as well as "", "0", "5" or any other text, all shown as the
                // registered-user name.
                default:
                    audittingLevel = "注册用户";
                    break;
            }

        }

        return audittingLevel;
    }

    /**
     * True when the stored audit pass level, read as an int, is at least the requested level.
     * Example: stored "3" with level "2" gives true, stored "1" with level "2" gives false.
     */
    public boolean isCurrentLevelAnditPass(String level) {
        try {
            // Reads the field directly, so an unset level returns false here even though
            // getAudit_pass_level would report "1" for it.
            if (TextUtils.isEmpty(audit_pass_level)) {
                return false;
            } else if (Integer.parseInt(audit_pass_level) >= Integer.parseInt(level)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public String getMerchant_status() {
        return merchant_status;
    }

    public void setMerchant_status(String merchant_status) {
        this.merchant_status = merchant_status;
    }

    public String getMerchant_status_txt() {
        return merchant_status_txt;
    }

    public void setMerchant_status_txt(String merchant_status_txt) {
        this.merchant_status_txt = merchant_status_txt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Only merchant_status, user_name and mobile appear; identity, bank and photo fields are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "MerchantDataBean{" +
                "merchant_status='" + merchant_status + '\'' +
                ", user_name='" + user_name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * True when fewer than 2 attempts remain, counting centifyCount as attempts already used.
     * Example: "0" leaves 2 and gives false, "1" leaves 1 and gives false, "2" leaves 0 and gives
     * true.
     */
    public boolean isFaceRegOver() {
        int leftCount = 0;
        // Starts true, so any failure to parse counts as over.
        boolean ret = true;
        try {
            // The limit 2 is a literal here; a count above 2 makes leftCount negative, which also
            // gives true.
            leftCount = 2 - Integer.parseInt(centifyCount);
            if (leftCount > 0) {
                ret = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns false only when authenticFreeTimes parses to a larger number than authenticCount;
     * otherwise, including a parse failure of either field, it returns true.
     */
    public boolean isAuthTimeOver() {
        boolean ret = true;
        int totalCount = 0;
        int leftCount = 0;

        try {
            // Example: authenticCount "5" and authenticFreeTimes "3" give 5 - 3 = 2, not below
            // zero, so the result stays true; "2" and "3" give -1 and the result is false.
            totalCount = Integer.parseInt(authenticCount);
            leftCount = Integer.parseInt(authenticFreeTimes);
            // leftCount is reused: it first holds the parsed free times, then the difference,
            // which is the only value tested below.
            leftCount = totalCount - leftCount;

            // Equal counts give 0, which is not below zero, so equal values also return true.
            if (leftCount < 0) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    public boolean isAuthenticIsAllow() {
        return authenticIsAllow;
    }

    public void setAuthenticIsAllow(boolean authenticIsAllow) {
        this.authenticIsAllow = authenticIsAllow;
    }

    /**
     * No setter exists for this field; it is public and can only be assigned directly.
     */
    public String getAuthenticFreeTimes() {
        return authenticFreeTimes;
    }
}
