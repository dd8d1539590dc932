/*
 * Carries commission settings for weixin and alipay payments and for card payments, and turns the
 * raw numeric strings into display text. getCode_commission and getCard_commission create their
 * nested bean on first read, so they never return null. Rate getters replace a null field with an
 * empty string and then pass it through strToPercent, which divides by 100. Getters ending in
 * _by_Yuan divide by 1,000,000 and round to whole yuan. The per-transaction T0 fee text depends on
 * a second field, t0_programme_flag, and is shown only when that flag matches T0_PROGRAMME_2.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MyCommissionBean {

	/**
	 * Matched case-insensitively against t0_programme_flag in getF_t0_commission_fixed_by_Yuan;
	 * any other flag value makes that method return a dash.
	 */
	public static final String T0_PROGRAMME_2 =  "2";//秒到方案(T0 的第二套方案)

	/**
	 * Created on first read by its getter; a null passed to the setter is replaced again on the
	 * next read.
	 */
	private CodeCommissionBean code_commission;
	private CardCommissionBean card_commission;

	public CodeCommissionBean getCode_commission() {
		if (code_commission == null) code_commission = new CodeCommissionBean();
		return code_commission;
	}

	public void setCode_commission(CodeCommissionBean code_commission) {
		this.code_commission = code_commission;
	}

	public CardCommissionBean getCard_commission() {
		if (card_commission == null) card_commission = new CardCommissionBean();
		return card_commission;
	}

	public void setCard_commission(CardCommissionBean card_commission) {
		this.card_commission = card_commission;
	}

	//数值除以100后格式化为两位小数的百分比，空值为 0.00%
	public static String strToPercent(String strPercent) {
		// TextUtils.isEmpty treats null and "" alike. Any other value must parse as a BigDecimal,
		// or the constructor throws NumberFormatException.
		if(TextUtils.isEmpty(strPercent)) return "0.00%";
		// Dividing by 100 always gives an exact decimal, so divide needs no scale. DecimalFormat
		// rounds half-even: "150" gives 1.5 and "1.50%", and "12.345" gives 0.12345 and "0.12%".
		double percent = new BigDecimal(strPercent).divide(new BigDecimal(100)).doubleValue();
		return new DecimalFormat("0.00").format(percent) + "%";
	}

	/**
	 * Four rates, a T1 and a T0 pair for each of weixin and alipay; every getter returns formatted
	 * percent text, never the stored value.
	 */
	public static class CodeCommissionBean {

		
		private String F_commission_by_weixin;
		private String F_t0_commission_by_weixin;
		private String F_t0_commission_by_alipay;
		private String F_commission_by_alipay;

		public String getF_commission_by_weixin() {
			// The getter writes "" back into the field, so a read changes state; the result for an
			// unset rate is "0.00%".
			if (F_commission_by_weixin == null) F_commission_by_weixin = "";
			return strToPercent(F_commission_by_weixin);
		}

		public void setF_commission_by_weixin(String f_commission_by_weixin) {
			F_commission_by_weixin = f_commission_by_weixin;
		}

		public String getF_t0_commission_by_weixin() {
			if (F_t0_commission_by_weixin == null) F_t0_commission_by_weixin = "";
			return strToPercent(F_t0_commission_by_weixin);
		}

		public void setF_t0_commission_by_weixin(String f_t0_commission_by_weixin) {
			F_t0_commission_by_weixin = f_t0_commission_by_weixin;
		}

		public String getF_t0_commission_by_alipay() {
			if (F_t0_commission_by_alipay == null) F_t0_commission_by_alipay = "";
			return strToPercent(F_t0_commission_by_alipay);
		}

		public void setF_t0_commission_by_alipay(String f_t0_commission_by_alipay) {
			F_t0_commission_by_alipay = f_t0_commission_by_alipay;
		}

		public String getF_commission_by_alipay() {
			if (F_commission_by_alipay == null) F_commission_by_alipay = "";
			return strToPercent(F_commission_by_alipay);
		}

		public void setF_commission_by_alipay(String f_commission_by_alipay) {
			F_commission_by_alipay = f_commission_by_alipay;
		}
	}
	
	/**
	 * Card rates for debit, credit and overseas cards under T1 and T0 settlement, a T1 debit cap,
	 * and a fixed T0 fee that is displayed only under the flagged programme.
	 */
	public static class CardCommissionBean {

		//刷卡手续费
		private String F_t1_debit_card_commission;//T+1借记 扣率
		private String F_t1_credit_card_commission;//T+1贷记 扣率
		private String F_t1_overseas_card_commission;//T+1境外卡 扣率
		private String F_t1_debit_card_max_fee;//T+1借记 封顶值

		private String F_t0_debit_card_commission;//T+0借记 万份比(扣率)
		private String F_t0_credit_card_commission;//T+0贷记 万份比(扣率)

		private String F_t0_overseas_card_commission;//T+0境外卡 万份比(扣率)
		private String F_t0_commission_fixed;//费用

		private String t0_programme_flag;//若值为2，则表示秒到方案

		public String getF_t1_debit_card_commission() {
			if (F_t1_debit_card_commission == null) F_t1_debit_card_commission = "";
			return strToPercent(F_t1_debit_card_commission);
		}

		public void setF_t1_debit_card_commission(String f_t1_debit_card_commission) {
			F_t1_debit_card_commission = f_t1_debit_card_commission;
		}

		public String getF_t1_credit_card_commission() {
			if (F_t1_credit_card_commission == null) F_t1_credit_card_commission = "";
			return strToPercent(F_t1_credit_card_commission);
		}

		public void setF_t1_credit_card_commission(String f_t1_credit_card_commission) {
			F_t1_credit_card_commission = f_t1_credit_card_commission;
		}

		public String getF_t1_overseas_card_commission() {
			if (F_t1_overseas_card_commission == null) F_t1_overseas_card_commission = "";
			return strToPercent(F_t1_overseas_card_commission);
		}

		public void setF_t1_overseas_card_commission(String f_t1_overseas_card_commission) {
			F_t1_overseas_card_commission = f_t1_overseas_card_commission;
		}

		/**
		 * Unlike the rate getters, this returns the stored string unformatted, with null turned
		 * into "".
		 */
		public String getF_t1_debit_card_max_fee() {
			if (F_t1_debit_card_max_fee == null) F_t1_debit_card_max_fee = "";
			return F_t1_debit_card_max_fee;
		}

		/**
		 * An empty value becomes "0" and yields "0元封顶". Otherwise the value is divided by
		 * 1,000,000 and rounded half-even to an integer: "20000000" gives "20元封顶", and "2500000"
		 * gives 2.5, which becomes "2元封顶".
		 */
		public String getF_t1_debit_card_max_fee_by_Yuan() {
			String str = getF_t1_debit_card_max_fee();
			if(TextUtils.isEmpty(str)) str = "0";
			double percent = new BigDecimal(str).divide(new BigDecimal(1000000)).doubleValue();
			return  new DecimalFormat("#").format(percent) + "元封顶";
		}

		public void setF_t1_debit_card_max_fee(String f_t1_debit_card_max_fee) {
			F_t1_debit_card_max_fee = f_t1_debit_card_max_fee;
		}

		public String getF_t0_overseas_card_commission() {
			if (F_t0_overseas_card_commission == null) F_t0_overseas_card_commission = "";
			return strToPercent(F_t0_overseas_card_commission);
		}

		public void setF_t0_overseas_card_commission(String f_t0_overseas_card_commission) {
			F_t0_overseas_card_commission = f_t0_overseas_card_commission;
		}

		public String getF_t0_credit_card_commission() {
			if (F_t0_credit_card_commission == null) F_t0_credit_card_commission = "";
			return strToPercent(F_t0_credit_card_commission);
		}

		public void setF_t0_credit_card_commission(String f_t0_credit_card_commission) {
			F_t0_credit_card_commission = f_t0_credit_card_commission;
		}

		public String getF_t0_debit_card_commission() {
			if (F_t0_debit_card_commission == null) F_t0_debit_card_commission = "";
			return strToPercent(F_t0_debit_card_commission);
		}

		public void setF_t0_debit_card_commission(String f_t0_debit_card_commission) {
			F_t0_debit_card_commission = f_t0_debit_card_commission;
		}

		public void setF_t0_commission_fixed(String f_t0_commission_fixed) {
			F_t0_commission_fixed = f_t0_commission_fixed;
		}

		/**
		 * Returns the raw field with no null substitution, so it can be null;
		 * getF_t0_commission_fixed_by_Yuan guards against this with TextUtils.isEmpty.
		 */
		public String getF_t0_commission_fixed() {
			return F_t0_commission_fixed;
		}

		public String getF_t0_commission_fixed_by_Yuan(){
			String str = getF_t0_commission_fixed();
			// The emptiness check runs first, so BigDecimal never sees null or "", and
			// getT0_programme_flag never returns null. Example: fee "1000000" with flag "2" gives
			// "1元/笔", while flag "1" gives "—".
			if(!TextUtils.isEmpty(str) && T0_PROGRAMME_2.equalsIgnoreCase(getT0_programme_flag())) {
				double percent = new BigDecimal(str).divide(new BigDecimal(1000000)).doubleValue();
				return new DecimalFormat("#").format(percent) + "元/笔";
			}
			else return "—";
		}

		public String getT0_programme_flag() {
			// Like the rate getters, this stores "" back into the field when it first reads a null
			// value.
			if(t0_programme_flag == null) t0_programme_flag = "";
			return t0_programme_flag;
		}

		public void setT0_programme_flag(String t0_programme_flag) {
			this.t0_programme_flag = t0_programme_flag;
		}
	}


}
