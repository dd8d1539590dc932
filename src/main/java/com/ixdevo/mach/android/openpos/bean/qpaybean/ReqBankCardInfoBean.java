/*
 * Asks for the details of a bank card by its number, along with a command and a model, and nests
 * the response that reports card type, bank name and bank code. The response also sorts error
 * codes into cases, and is4FBindCard tells the caller whether the card must be bound with four
 * elements.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class ReqBankCardInfoBean {

	private String qpay_cmd;
	private String card_id;    //银行卡号
	private String model;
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
	
	public static class RespBankCardInfoBean  extends BaseBean {
		/**
		 * Both codes are compared as strings against the inherited error_code; only _10963 has a
		 * helper here, so a caller checks _10966 itself.
		 */
		public static final String _10966 = "-10966";	//只支持快捷支付的银行卡（不足以支持10968 前端需提示 不支持）
		public static final String _10963 = "-10963";	//需要四要素绑卡的银行卡（不足以支持10965 前端提示需绑卡，切跳转4FBindCard）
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

		/**
		 * equalsIgnoreCase returns false for a null error_code, so a response that has no error
		 * code is never treated as needing four-element binding.
		 */
		public boolean is4FBindCard(){ return _10963.equalsIgnoreCase(error_code); }
	}

}
