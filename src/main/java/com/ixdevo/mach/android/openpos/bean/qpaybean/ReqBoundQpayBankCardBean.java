/*
 * Defines the request that lists bound cards (command, merchant id, model, auth center command)
 * and the response that wraps a QueryResult holding the card list. Each entry,
 * BoundQpayBankCardItem, carries its bank, masked number, limits, capability codes and credit card
 * dates. From these it works out display text and yes/no answers: the last four digits, Rpay
 * support by a bit test on support_business, upgrade and trade-mode checks from card_type,
 * auth_mode and support_trade_mode, and limits turned from fen into whole yuan. The response swaps
 * a missing error message for an empty string.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.BankCardUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 *	获取已绑定的借记卡列表的请求参数
 */
public class ReqBoundQpayBankCardBean {

	private String qpay_cmd;
	private String merchant_id;
	private String model;
	private String auth_center_cmd; // 扩展object，目前为空
	public String getAuth_center_cmd() {
		return auth_center_cmd;
	}

	public void setAuth_center_cmd(String auth_center_cmd) {
		this.auth_center_cmd = auth_center_cmd;
	}

	public String getQpay_cmd() {
		return qpay_cmd;
	}

	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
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
	 * Gson sets fields directly and leaves card_list null when the response has no such key, so
	 * callers must check for null before they iterate.
	 */
	public static class QueryResult{
		private ArrayList<BoundQpayBankCardItem> card_list;
		public QueryResult(){

		}

		public ArrayList<BoundQpayBankCardItem> getCard_list() {
			return card_list;
		}

		public void setCard_list(ArrayList<BoundQpayBankCardItem> card_list) {
			this.card_list = card_list;
		}
	}

	/**
	 * 已绑定银行卡列表项bean定义
	 */
	public static class BoundQpayBankCardItem extends BaseBean {
		/**
		 * Bit masks tested against the number in support_business: 0x02 marks Qpay and 0x04 marks
		 * Rpay, so a value of "6" has both bits set.
		 */
		public static final byte Q  = 0x02; // Q=0x02, 代表Qpay  支付的时候，该卡是否支持Qpay
		public static final byte R = 0x04;	//该卡是否支持Rpay
		private String bind_id;  //银行卡id 自定义
		private String bank_code;
		private String bank_name; //银行卡名
		private String card_type;   //卡的类别
		private String card_mask_id;   //用*屏蔽的银行卡号
		private int viewType;  //绑定界面显示的viewtype

		/**
		 * 获取银行卡中间用*替换的卡号（加入空格）
		 * @return 4位一空格的替换*卡号
		 */

		public String getCard_mask_id_by_star(){
			// Always prints three masked groups and then the last four characters, whatever the
			// real card length, giving for example "**** **** **** 1234". A short or missing mask
			// id gives "**** **** **** ****".
			return "**** **** **** " + getCardidLast4Char();
		}

		/**
		 * 获取银行卡的卡号后四位
		 * @return 卡号后4位
		 */
		public String getCardidLast4Char(){
			// Takes the tail only when the mask id has at least five characters, so an id of
			// exactly four characters still returns "****"; "622202******1234" returns "1234".
			return !TextUtils.isEmpty(card_mask_id) && card_mask_id.length()>= 5 ?
					card_mask_id.substring(card_mask_id.length()-4) : "****";
		}
		/**
		 * Parses support_business as a byte and tests bit 0x04, so "4" and "6" give true and "2"
		 * gives false. A null, non-numeric or above-127 value makes parseByte throw, and the catch
		 * turns that into false.
		 */
		public boolean isSupportRpay(){
			try{
				return (BoundQpayBankCardItem.R & Byte.parseByte(getSupport_business()))== BoundQpayBankCardItem.R;
			}catch(Exception e){
				return false;
			}
		}


		/**
		 * True only when card_type, auth_mode and support_trade_mode are all "2"; the literal
		 * calls equals, so a null field just gives false.
		 */
		public boolean isCanUpgrade6(){
			return "2".equals(card_type) && "2".equals(auth_mode) && "2".equals(support_trade_mode);
		}
		/**
		 * True only for auth_mode "2" combined with support_trade_mode "1"; a null field gives
		 * false.
		 */
		public boolean isOnlyCan4FTrade(){
			return "2".equals(auth_mode) && "1".equals(support_trade_mode);
		}
		/**
		 * Reads belong_to only: this method tests "0" and isNeedSwipe tests "1", so any other
		 * value, or null, makes both false.
		 */
		public boolean isMyPayCard(){
			return "0".equals(belong_to);
		}
		private String state;  //银行卡状态
		private String phone_no; //银行预留手机号
		private String belong_to;  //是否是对公的银行卡

		private String once_limit_min;  //单笔下限 单位分
		private String once_limit_max;  //单笔限额 单位分 0-不限额
		private String day_limit;   //日累计限额  单位分 0-不限额
		private String support_business;   //卡支持的类型 1 自定义 2 QPAY 4 R支付
		private String auth_mode;			//认证模式 0 三要素 2 四要素
		private String support_trade_mode;	//支持的交易类型 1 TO模式 2 T1模式
		private String bind_status;		// 绑定状态 1已绑定 2未绑定
		private String model;  		// choices=[('1','TCL'),('2','CSD'),('3','MI8'),('4','FN8')]

		// 信用卡字段
		private String card_limit; //信用卡额度：0-不限额度；小于等于0：不允许注册
		private String card_bill_day;  //信用卡账单日
		private String card_repayment_day; //信用卡还款日
		private String card_free_day;//免息日
		private String card_repayment_countdown;	//距离还款日的天数


		public String getBind_id() {
			return bind_id;
		}
		public void setBind_id(String bind_id) {
			this.bind_id = bind_id;
		}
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
		 * card_type must not be null, since a switch on a null String throws NullPointerException.
		 * A code outside "0" to "4" falls through and returns the empty string.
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
		public String getCard_mask_id() {
			return card_mask_id;
		}
		public void setCard_mask_id(String card_mask_id) {
			this.card_mask_id = card_mask_id;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getPhone_no() {
			return phone_no;
		}
		public void setPhone_no(String phone_no) {
			this.phone_no = phone_no;
		}
		public String getBelong_to() {
			return belong_to;
		}
		public void setBelong_to(String belong_to) {
			this.belong_to = belong_to;
		}

		public boolean isNeedSwipe(){
			return "1".equals(belong_to);
		}

		/**
		 * Tests the same literal as RespBindQpayBankCardBean.B_BIND_CARD_NEED_SWIPE, against this
		 * item's inherited error_code.
		 */
		public boolean isNeedSwipeByErrCode(){
			return "-1047".equals(error_code);
		}

		/**
		 * These three limit getters return formatted yuan text, not the raw fen that the setters
		 * store, so a value read here cannot be passed back to a setter.
		 */
		public String getOnce_limit_min() {
			return rmbFenToYuan(once_limit_min);
		}
		public void setOnce_limit_min(String once_limit_min) {
			this.once_limit_min = once_limit_min;
		}
		public String getOnce_limit_max() {
			return rmbFenToYuan(once_limit_max);
		}
		public void setOnce_limit_max(String once_limit_max) {
			this.once_limit_max = once_limit_max;
		}
		public String getDay_limit() {
			return rmbFenToYuan(day_limit);
		}
		public void setDay_limit(String day_limit) {
			this.day_limit = day_limit;
		}
		public int getViewType() {
			return viewType;
		}
		public void setViewType(int viewType) {
			this.viewType = viewType;
		}


		public String getSupport_business() {
			return support_business;
		}

		public void setSupport_business(String support_business) {
			this.support_business = support_business;
		}

		@Override
		public String toString() {
			// Bank name followed by the last four digits in parentheses, such as a name with
			// "(1234)" appended, or "(****)" when the mask id is too short.
			return bank_name+"("+getCardidLast4Char()+")";
		}

		public String getBankNameAndCardidLast4Char(){
			// Passes the bank name and the full mask id to BankCardUtil.formatBankName instead of
			// building the text the way toString does.
			return BankCardUtil.formatBankName(bank_name,card_mask_id);
		}
		/**
		 * Divides fen by 100 exactly with BigDecimal and formats with no decimals, using
		 * DecimalFormat's half-even rounding. So "12345" becomes 123.45 and then "123元", "12350"
		 * gives "124元", and "12250" gives "122元". Null or empty input returns "0" with no unit,
		 * while "0" returns "0元". Text that is not a number makes the BigDecimal constructor throw
		 * NumberFormatException.
		 */
		private static String rmbFenToYuan(String rmb){
			if(TextUtils.isEmpty(rmb))
				return "0";
			double distYuan = new BigDecimal(rmb).divide(new BigDecimal(100)).doubleValue();
			return new DecimalFormat("0").format(distYuan)+ "元";
		}

		public String getAuth_mode() {
			return auth_mode;
		}
		public void setAuth_mode(String auth_mode) {
			this.auth_mode = auth_mode;
		}
		public String getSupport_trade_mode() {
			return support_trade_mode;
		}
		public void setSupport_trade_mode(String support_trade_mode) {
			this.support_trade_mode = support_trade_mode;
		}
		public String getBind_status() {
			return bind_status;
		}
		public void setBind_status(String bind_status) {
			this.bind_status = bind_status;
		}
		public String getModel() {
			return model;
		}
		public void setModel(String model) {
			this.model = model;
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
		public String getCard_free_day() {
			return card_free_day;
		}

		public void setCard_free_day(String card_free_day) {
			this.card_free_day = card_free_day;
		}

		public String getCard_repayment_countdown() {
			return card_repayment_countdown;
		}

		public void setCard_repayment_countdown(String card_repayment_countdown) {
			this.card_repayment_countdown = card_repayment_countdown;
		}
	}

	public static class RespBoundQpayBankCardBean  extends BaseBean {

		private QueryResult query_result;

		public QueryResult getQuery_result() {
			return query_result;
		}

		public void setQuery_result(QueryResult query_result) {
			this.query_result = query_result;
		}

		/**
		 * Turns a null or empty message from BaseBean into "", so callers can show it or join it
		 * to other text without a null check.
		 */
		@Override
		public String getError_msg() {
			String errorMsg = super.getError_msg();
			if(TextUtils.isEmpty(errorMsg)){
				errorMsg = "";
			}
			return errorMsg;
		}

		@Override
		public String toString() {
			return new Gson().toJson(this);

		}

	}


}
