/*
 * Holds the data for a bank card edit request: card number, CVV and validity, plus a command code
 * and a model value. It also nests the response type for that request. Each field is a plain
 * String with a getter and setter and no checks or conversion, so the caller decides every format.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class EditBankCardInfoBean {

	private String qpay_cmd;
	private String model;
	private String card_id;  //银行卡号
	private String card_cvv;  //银行卡背后三位数字
	private String card_valid;  //有效期
	public String getCard_valid() {
		return card_valid;
	}
	public void setCard_valid(String card_valid) {
		this.card_valid = card_valid;
	}
	public String getCard_cvv() {
		return card_cvv;
	}
	public void setCard_cvv(String card_cvv) {
		this.card_cvv = card_cvv;
	}
	public String getQpay_cmd() {
		return qpay_cmd;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	public String getCard_id() {
		return card_id;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	
	/**
	 * Response to the edit request, adding card type, bank name and bank code to what BaseBean
	 * carries. It is a separate type from ReqBankCardInfoBean.RespBankCardInfoBean even though the
	 * simple names match, and it has none of that type's error-code helpers, so imports must pick
	 * the intended one.
	 */
	public static class RespBankCardInfoBean  extends BaseBean {
		private String card_type;
		private String card_bank_name;
		private String card_bank_code;
		public String getCard_type() {
			return card_type;
		}
		public void setCard_type(String card_type) {
			this.card_type = card_type;
		}
		public String getCard_bank_name() {
			return card_bank_name;
		}
		public void setCard_bank_name(String card_bank_name) {
			this.card_bank_name = card_bank_name;
		}
		public String getCard_bank_code() {
			return card_bank_code;
		}
		public void setCard_bank_code(String card_bank_code) {
			this.card_bank_code = card_bank_code;
		}
		
	}

}
