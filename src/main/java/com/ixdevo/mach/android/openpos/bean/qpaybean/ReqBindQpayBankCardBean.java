/*
 * Builds the request for binding a card: card number, type and bank, phone, CVV, holder name, ID
 * type and number, validity, authentication mode and upgrade flag, plus credit card limit, bill
 * day and repayment day. Most fields have only setters, so their values leave the object through
 * toString, which renders the whole bean as JSON with Gson. The same bean serves the debit card
 * upgrade call, which also sets bind_id, orig_model and orig_auth_mode. The nested response
 * returns state, bind_id and verify_type, and it reports whether error_code equals
 * B_BIND_CARD_NEED_SWIPE.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.BaseBean;

/**
 *	绑定一个借记卡的请求对象
 */
public class ReqBindQpayBankCardBean {

	private String qpay_cmd;
	private String card_id;    //银行卡号
	private String card_type;  //只有信用卡/借记卡可选
	private String card_bank_code;  //银行代码
	private String card_bank_name;  //银行名称
	private String phone_no;  //手机号码
	private String card_cvv;  //卡背面的数字(信用卡)
	private String account_name;  //身份证上面的名字
	private String cert_type;  //证件类型:  00 - 身份证
	private String cert_id;    //证件号
	private String card_valid;  //信用卡的有效期
	private String model;
	private String auth_center_cmd;  // 扩展object，目前为空
	private String auth_mode;   // 0:三要素，2：四要素
	private String upgrade_card;  //取值范围[0,1]，用户标识用户是否为升级借记卡  0 - 否  1 - 是；
	private String bind_id;
	//---------------信用卡扩展
	private String card_limit; //信用卡额度：0-不限额度；小于等于0：不允许注册
	private String card_bill_day;  //信用卡账单日
	private String card_repayment_day; //信用卡还款日
	private String orig_model; //原始的model信息
	private String orig_auth_mode;
	public String getAuth_mode() {
		return auth_mode;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public void setCard_bank_code(String card_bank_code) {
		this.card_bank_code = card_bank_code;
	}

	public void setCard_bank_name(String card_bank_name) {
		this.card_bank_name = card_bank_name;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getPhone_no() {
		return phone_no;
	}

	public void setCard_cvv(String card_cvv) {
		this.card_cvv = card_cvv;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}

	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}

	public void setCard_valid(String card_valid) {
		this.card_valid = card_valid;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setAuth_center_cmd(String auth_center_cmd) {
		this.auth_center_cmd = auth_center_cmd;
	}

	public void setAuth_mode(String auth_mode) {
		this.auth_mode = auth_mode;
	}

	public void setUpgrade_card(String upgrade_card) {
		this.upgrade_card = upgrade_card;
	}

	/**
	 *  只在升级借记卡的接口使用（bindcard_phone），即升级的时候需要传递此参数，其余接口不传递
	 */
	public void setBind_id(String bind_id) {
		this.bind_id = bind_id;
	}

	/**
	 *  只在升级借记卡的接口使用（bindcard_phone），即升级的时候需要传递此参数，其余接口不传递
	 */
	public void setOrig_model(String orig_model) {
		this.orig_model = orig_model;
	}
	/**
	 *  只在升级借记卡的接口使用（bindcard_phone），即升级的时候需要传递此参数，其余接口不传递
	 */
	public void setOrig_auth_mode(String orig_auth_mode) {
		this.orig_auth_mode = orig_auth_mode;
	}
	/**
	 * Gson takes JSON keys from the field names, so renaming a field changes the key in the
	 * output. Under Gson's default settings, fields left null are omitted, so a setter that was
	 * never called adds no key. A new Gson instance is built on each call.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	public String getCard_limit() {
		return card_limit;
	}
	public void setCard_limit(String card_limit) {
		this.card_limit = card_limit;
	}
	public String getCard_bill_day() {
		return card_bill_day;
	}
	public void setCard_bill_day(String card_bill_day) {
		this.card_bill_day = card_bill_day;
	}
	public String getCard_repayment_day() {
		return card_repayment_day;
	}
	public void setCard_repayment_day(String card_repayment_day) {
		this.card_repayment_day = card_repayment_day;
	}

	public static class RespBindQpayBankCardBean  extends BaseBean {

		/**
		 * The same value that BoundQpayBankCardItem.isNeedSwipeByErrCode tests with its own
		 * literal, so changing one leaves the other as it was.
		 */
		public static final String B_BIND_CARD_NEED_SWIPE = "-1047";

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		private String state;
		private String bind_id;

		public String getBind_id() {
			return bind_id;
		}

		public void setBind_id(String bind_id) {
			this.bind_id = bind_id;
		}

		private String verify_type;

		public String getVerify_type() {
			return verify_type;
		}

		public void setVerify_type(String verify_type) {
			this.verify_type = verify_type;
		}

		/**
		 * A case-sensitive equals against the inherited error_code; a null error_code yields
		 * false.
		 */
		public boolean isNeedSwipe(){
			return B_BIND_CARD_NEED_SWIPE.equals(error_code);
		}
		/**
		 * Gson also serializes the fields this class inherits from BaseBean, so the output holds
		 * the base response data as well as state, bind_id and verify_type.
		 */
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}

}
