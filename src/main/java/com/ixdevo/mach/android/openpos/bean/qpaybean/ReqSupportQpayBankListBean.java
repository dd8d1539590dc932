/*
 * Requests the list of banks supported for quick payment using only a command and a model. It
 * defines the response that wraps a QueryResult of SupportQpayBankItem entries. Each entry holds a
 * bank code, a bank name and a card type, and its toString gives the bank name followed by a label
 * for the card type.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *	支持的借记卡信息的请求参数
 */
public class ReqSupportQpayBankListBean {

	private String qpay_cmd;
	private String model;
	public String getQpay_cmd() {
		return qpay_cmd;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Gson leaves bank_list null when the response has no such key, so check it before iterating.
	 */
	public static class QueryResult{
		private ArrayList<SupportQpayBankItem> bank_list;
		public QueryResult(){

		}

		public ArrayList<SupportQpayBankItem> getBank_list() {
			return bank_list;
		}

		public void setBank_list(ArrayList<SupportQpayBankItem> bank_list) {
			this.bank_list = bank_list;
		}

		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}

	/**
	 * 支持的借记卡列表list item的bean定义
	 */
	public static class SupportQpayBankItem  implements Serializable {
		private String bank_code;  //银行编号
		private String bank_name;  //银行名称
		private String card_type;   //卡类型，0 - 未知(没有使用)  1 - 借记卡  2 - 信用卡  3 - 国际卡  4 - 存折
		public String getBank_code() {
			return bank_code;
		}
		public void setBank_code(String bank_code) {
			this.bank_code = bank_code;
		}
		public String getBank_name() {
			return bank_name;
		}
		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}
		public String getCard_type() {
			return card_type;
		}

		/**
		 * The same mapping as BoundQpayBankCardItem.getCard_type_Txt. card_type must not be null
		 * for the switch, and codes outside "0" to "4" return "".
		 */
		public String getCard_type_Txt() {
			String cardTypeTxt= "";
			switch(card_type){
				case "1":cardTypeTxt = "储蓄卡";break;
				case "2":cardTypeTxt = "信用卡";break;
				case "3":cardTypeTxt = "境外卡";break;
				case "4":cardTypeTxt = "存折";break;
				case "0":cardTypeTxt = "未知";break;
			}
			return cardTypeTxt;
		}

		public void setCard_type(String card_type) {
			this.card_type = card_type;
		}
		/**
		 * For type "2" this gives the bank name followed by "(信用卡)"; an unmapped type gives empty
		 * parentheses.
		 */
		@Override
		public String toString() {
			return bank_name+"("+getCard_type_Txt()+")";
		}
	}

	public static class RespSupportQpayBankBean  extends BaseBean {

		private QueryResult query_result;

		public QueryResult getQuery_result() {
			return query_result;
		}

		public void setQuery_result(QueryResult query_result) {
			this.query_result = query_result;
		}

	}


}
