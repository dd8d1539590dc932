/*
 * Holds the merchant profile returned at login: identity and contact fields, service status flags,
 * settlement account details and per-card commission rates, all stored as strings. Apart from two
 * field defaults, the class computes nothing. Each accessor reads or writes one field unchanged,
 * so any parsing of rates or flags is left to the caller.
 */
package com.ixdevo.mach.android.openpos.bean;

public class UserLoginBean extends BaseBean {
    private String merchant_id;
    /**
     * Starts as a fixed non-null value, so getSession_id returns it until setSession_id replaces
     * it.
     */
    private String session_id = "55";
    private String user_name;
    private String phone_no;
    private String id_card;

    private String merchant_name;
    private String merchant_type;
    private String wx_merchant_flag;
    private String merchant_statue;
    private String merchant_dev_type;
    /**
     * Capitalised field name; its setter assigns it without this-qualification, which works
     * because the parameter name differs in case.
     */
    private String SpecialMerchantType;
    /**
     * Defaults to "0" instead of null; the getter returns that until a setter call overwrites it.
     */
    private String wx_goods_type = "0";
    private String merchant_myself_name; //身份证姓名
    /**
     * Agent, voucher, activity and extra-commission fields are kept as raw text with no
     * allowed-value check.
     */
    private String agent_schema;
    private String value_voucher;
    private String miaodao_activity;
    private String t0_commisson_add;
    private String wx_class;
    /**
     * 开通信息
     */
    private String t0_settle;
    /**
     * Status flags for individual services, stored as the raw strings received; no set of allowed
     * values is enforced here.
     */
    private String wx_merchant_1_flag;
    private String read_card_merchant_flag;
    private String alipay_status;
    private String shb_status;
    private String ibeacon_status;
    private String advertise_status;

    /**
     * Settlement account holder and account type; nothing in this class links them to the identity
     * fields above.
     */
    private String bank_holder;
    private String bank_account_type;

    /**
     * Feature switches, read back through their getters without conversion.
     */
    private String uploadsign;
    private String precreate;
    private String scan_yes;

    /**
     * 商户费率标准
     */
    private String deduct_t1_commisson;
    /**
     * Rates are kept as text, so a caller must parse them before doing any arithmetic; an
     * unparsable or null value is not caught here.
     */
    private String deduct_t0_commisson;

    private String category;

    /**
     * main_account_flag and login_mach_id have getters but no setters in this class, unlike
     * no_commisson_limit, which has both.
     */
    private String no_commisson_limit;
    private String main_account_flag;
    private String login_mach_id;
    /**
     * Earlier rate and its cap, held separately from the per-card rate groups below.
     */
    private String old_commisson;
    private String old_commisson_max;
    /*
     * 借记卡
     */
    private String debit_t1_commisson;
    /**
     * The card kinds do not carry the same set of variants. Debit has T1, T0, a T1 max and a T0
     * fix. Credit has T1, T0 and a T0 fix. Overseas has only T1 and T0. Code that loops over card
     * kinds cannot assume a common set.
     */
    private String debit_t0_commisson;
    private String debit_t1_commisson_max;
    private String debit_t0_commisson_fix;

    /*
     * 贷记卡
     */
    private String credit_t1_commisson;
    private String credit_t0_commisson;
    private String credit_t0_commisson_fix;

    /**
     * 境外卡
     */
    private String oversea_t1_commisson;
    private String oversea_t0_commisson;

    /**
     * Each getter returns the stored field as is, which is null when never set, except for the two
     * fields with defaults.
     */
    public String getNo_commisson_limit() {
        return no_commisson_limit;
    }

    public String getMain_account_flag() {
        return main_account_flag;
    }

    public String getLogin_mach_id() {
        return login_mach_id;
    }

    public void setNo_commisson_limit(String no_commisson_limit) {
        this.no_commisson_limit = no_commisson_limit;
    }

    public String getDeduct_t1_commisson() {
        return deduct_t1_commisson;
    }

    public void setDeduct_t1_commisson(String deduct_t1_commisson) {
        this.deduct_t1_commisson = deduct_t1_commisson;
    }

    public String getDeduct_t0_commisson() {
        return deduct_t0_commisson;
    }

    public void setDeduct_t0_commisson(String deduct_t0_commisson) {
        this.deduct_t0_commisson = deduct_t0_commisson;
    }

    public String getScan_yes() {
        return scan_yes;
    }

    public void setScan_yes(String scan_yes) {
        this.scan_yes = scan_yes;
    }

    public String getPrecreate() {
        return precreate;
    }

    public void setPrecreate(String precreate) {
        this.precreate = precreate;
    }

    public String getUploadsign() {
        return uploadsign;
    }

    public void setUploadsign(String uploadsign) {
        this.uploadsign = uploadsign;
    }

    public String getOld_commisson() {
        return old_commisson;
    }

    public void setOld_commisson(String old_commisson) {
        this.old_commisson = old_commisson;
    }

    public String getOld_commisson_max() {
        return old_commisson_max;
    }

    public void setOld_commisson_max(String old_commisson_max) {
        this.old_commisson_max = old_commisson_max;
    }

    public String getDebit_t1_commisson() {
        return debit_t1_commisson;
    }

    public void setDebit_t1_commisson(String debit_t1_commisson) {
        this.debit_t1_commisson = debit_t1_commisson;
    }

    public String getDebit_t0_commisson() {
        return debit_t0_commisson;
    }

    public void setDebit_t0_commisson(String debit_t0_commisson) {
        this.debit_t0_commisson = debit_t0_commisson;
    }

    public String getDebit_t1_commisson_max() {
        return debit_t1_commisson_max;
    }

    public void setDebit_t1_commisson_max(String debit_t1_commisson_max) {
        this.debit_t1_commisson_max = debit_t1_commisson_max;
    }

    public String getDebit_t0_commisson_fix() {
        return debit_t0_commisson_fix;
    }

    public void setDebit_t0_commisson_fix(String debit_t0_commisson_fix) {
        this.debit_t0_commisson_fix = debit_t0_commisson_fix;
    }

    public String getCredit_t1_commisson() {
        return credit_t1_commisson;
    }

    public void setCredit_t1_commisson(String credit_t1_commisson) {
        this.credit_t1_commisson = credit_t1_commisson;
    }

    public String getCredit_t0_commisson() {
        return credit_t0_commisson;
    }

    public void setCredit_t0_commisson(String credit_t0_commisson) {
        this.credit_t0_commisson = credit_t0_commisson;
    }

    public String getCredit_t0_commisson_fix() {
        return credit_t0_commisson_fix;
    }

    public void setCredit_t0_commisson_fix(String credit_t0_commisson_fix) {
        this.credit_t0_commisson_fix = credit_t0_commisson_fix;
    }

    public String getOversea_t1_commisson() {
        return oversea_t1_commisson;
    }

    public void setOversea_t1_commisson(String oversea_t1_commisson) {
        this.oversea_t1_commisson = oversea_t1_commisson;
    }

    public String getOversea_t0_commisson() {
        return oversea_t0_commisson;
    }

    public void setOversea_t0_commisson(String oversea_t0_commisson) {
        this.oversea_t0_commisson = oversea_t0_commisson;
    }

    public String getAlipay_status() {
        return alipay_status;
    }

    public void setAlipay_status(String alipay_status) {
        this.alipay_status = alipay_status;
    }

    /**
     * user_name, mobile and phone_no are independent fields; setting one never updates another.
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Declared among the methods rather than with the other fields; its position has no effect on
     * behaviour.
     */
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShb_status() {
        return shb_status;
    }

    public void setShb_status(String shb_status) {
        this.shb_status = shb_status;
    }

    public String getIbeacon_status() {
        return ibeacon_status;
    }

    public void setIbeacon_status(String ibeacon_status) {
        this.ibeacon_status = ibeacon_status;
    }

    public String getAdvertise_status() {
        return advertise_status;
    }

    public void setAdvertise_status(String advertise_status) {
        this.advertise_status = advertise_status;
    }

    public String getBank_holder() {
        return bank_holder;
    }

    public void setBank_holder(String bank_holder) {
        this.bank_holder = bank_holder;
    }

    public String getBank_account_type() {
        return bank_account_type;
    }

    public void setBank_account_type(String bank_account_type) {
        this.bank_account_type = bank_account_type;
    }

    /**
     * phone_no is distinct from mobile above; each has its own accessors.
     */
    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getT0_settle() {
        return t0_settle;
    }

    public void setT0_settle(String t0_settle) {
        this.t0_settle = t0_settle;
    }

    public String getWx_merchant_1_flag() {
        return wx_merchant_1_flag;
    }

    public void setWx_merchant_1_flag(String wx_merchant_1_flag) {
        this.wx_merchant_1_flag = wx_merchant_1_flag;
    }

    public String getRead_card_merchant_flag() {
        return read_card_merchant_flag;
    }

    public void setRead_card_merchant_flag(String read_card_merchant_flag) {
        this.read_card_merchant_flag = read_card_merchant_flag;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * Returns the default set at construction until setSession_id is called; it becomes null only
     * if null is passed in.
     */
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public String getWx_merchant_flag() {
        return wx_merchant_flag;
    }

    public void setWx_merchant_flag(String wx_merchant_flag) {
        this.wx_merchant_flag = wx_merchant_flag;
    }

    public String getMerchant_statue() {
        return merchant_statue;
    }

    public void setMerchant_statue(String merchant_statue) {
        this.merchant_statue = merchant_statue;
    }

    public String getMerchant_dev_type() {
        return merchant_dev_type;
    }

    public void setMerchant_dev_type(String merchant_dev_type) {
        this.merchant_dev_type = merchant_dev_type;
    }

    /**
     * Returns the capitalised field set by the method below.
     */
    public String getSpecialMerchantType() {
        return SpecialMerchantType;
    }

    public void setSpecialMerchantType(String specialMerchantType) {
        SpecialMerchantType = specialMerchantType;
    }

    /**
     * Returns "0" until set, because of the field default.
     */
    public String getWx_goods_type() {
        return wx_goods_type;
    }

    public void setWx_goods_type(String wx_goods_type) {
        this.wx_goods_type = wx_goods_type;
    }

    public String getMerchant_myself_name() {
        return merchant_myself_name;
    }

    public void setMerchant_myself_name(String merchant_myself_name) {
        this.merchant_myself_name = merchant_myself_name;
    }

    public String getAgent_schema() {
        return agent_schema;
    }

    public void setAgent_schema(String agent_schema) {
        this.agent_schema = agent_schema;
    }

    public String getValue_voucher() {
        return value_voucher;
    }

    public void setValue_voucher(String value_voucher) {
        this.value_voucher = value_voucher;
    }

    public String getMiaodao_activity() {
        return miaodao_activity;
    }

    public void setMiaodao_activity(String miaodao_activity) {
        this.miaodao_activity = miaodao_activity;
    }

    public String getT0_commisson_add() {
        return t0_commisson_add;
    }

    public void setT0_commisson_add(String t0_commisson_add) {
        this.t0_commisson_add = t0_commisson_add;
    }

    public String getWx_class() {
        return wx_class;
    }

    public void setWx_class(String wx_class) {
        this.wx_class = wx_class;
    }

    /**
     * Plain accessor pair; the value is not validated.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
