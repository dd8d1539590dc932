/*
 * Carries the outcome of one card payment as private string fields with getters and mostly
 * setters: order and transaction ids, time and amount, card and bank details, chip tag data,
 * merchant identifiers and several flags. Every value, including amounts and flags, is kept as the
 * text supplied, with no parsing or checking. The one derived value is getPan_typeTxt, which turns
 * pan_overseas and pan_type into a card-category label.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

public class PayResultBean extends BaseBean {

	private String pay_order_id;

	private String card_id;

	private String card_type;

	private String card_valid;

	private String card_bank;

	private String transaction_time;

	private String transaction_id;

	/**
	 * Kept as a string, so any arithmetic on the amount needs parsing first.
	 */
	private String transaction_amount;

	private String merchant_id;

	private String pinpad_id;

	private String reference_number;

	private String authorize_code;

	private String ic_field_55;

	private String owner_name;

	private String income_bank_id;

	private String trans_seq;

	private String merchant_number;

	private String cups_flag;

	private String cups_merchant_id;

	private String cups_merchant_name;

	private String t0_flag;

	private String card_info;

	private String pinpad_uuid;

	private String ic_tag_aid;

	private String ic_tag_tc;

	private String ic_tag_atc;

	private String wx_flag;

	private String pan_type;

	private String pan_overseas;

	/**
	 * paymentDelayInsuranceFlag and delay_insurance_flag are separate fields with no link between
	 * them; setting one leaves the other unchanged.
	 */
	private String paymentDelayInsuranceFlag;

	private String delay_insurance_flag;

	private String delay_insurance_state;

	private String delay_insurance_policy_num;

	public String getPaymentDelayInsuranceFlag() {
		return paymentDelayInsuranceFlag;
	}

	public void setPaymentDelayInsuranceFlag(String paymentDelayInsuranceFlag) {
		this.paymentDelayInsuranceFlag = paymentDelayInsuranceFlag;
	}

	/**
	 * The three delay_insurance_* values have getters only; no setter in this class writes them,
	 * so they stay null unless something sets the private fields directly.
	 */
	public String getDelay_insurance_flag() {
		return delay_insurance_flag;
	}

	public String getDelay_insurance_state() {
		return delay_insurance_state;
	}

	public String getDelay_insurance_policy_num() {
		return delay_insurance_policy_num;
	}

	public String getT0_flag() {
		return t0_flag;
	}

	public void setT0_flag(String t0_flag) {
		this.t0_flag = t0_flag;
	}

	public String getCard_info() {
		return card_info;
	}

	public void setCard_info(String card_info) {
		this.card_info = card_info;
	}

	public String getWx_flag() {
		return wx_flag;
	}

	public void setWx_flag(String wx_flag) {
		this.wx_flag = wx_flag;
	}

	public String getPan_type() {
		return pan_type;
	}

	/**
	 * Returns an empty string when either pan_overseas or pan_type is null or empty, so a known
	 * pan_type with no pan_overseas still yields no label. Example: pan_overseas "0" with pan_type
	 * "2" gives 信用卡, while pan_overseas "1" with pan_type "2" gives 境外卡.
	 */
	public String getPan_typeTxt() {
		if (TextUtils.isEmpty(pan_overseas) || TextUtils.isEmpty(pan_type)) {
			return "";
		}
		// Checked before pan_type, so an overseas card gets the overseas label even when pan_type
		// says debit or credit.
		if ("1".equalsIgnoreCase(pan_overseas)) {
			return "境外卡";
		}
		// Codes are compared ignoring case; any non-empty pan_type other than "1" or "2" falls
		// through to 其他 rather than to an empty string.
		if ("1".equalsIgnoreCase(pan_type)) {
			return "借记卡";
		} else if ("2".equalsIgnoreCase(pan_type)) {
			return "信用卡";
		}
		return "其他";
	}

	public void setPan_type(String pan_type) {
		this.pan_type = pan_type;
	}

	public String getPan_overseas() {
		return pan_overseas;
	}

	public void setPan_overseas(String pan_overseas) {
		this.pan_overseas = pan_overseas;
	}

	public String getIc_tag_aid() {
		return ic_tag_aid;
	}

	public void setIc_tag_aid(String ic_tag_aid) {
		this.ic_tag_aid = ic_tag_aid;
	}

	public String getIc_tag_tc() {
		return ic_tag_tc;
	}

	public void setIc_tag_tc(String ic_tag_tc) {
		this.ic_tag_tc = ic_tag_tc;
	}

	public String getIc_tag_atc() {
		return ic_tag_atc;
	}

	public void setIc_tag_atc(String ic_tag_atc) {
		this.ic_tag_atc = ic_tag_atc;
	}

	public String getPinpad_uuid() {
		return pinpad_uuid;
	}

	public void setPinpad_uuid(String pinpad_uuid) {
		this.pinpad_uuid = pinpad_uuid;
	}

	public String getPay_order_id() {
		return pay_order_id;
	}

	public void setPay_order_id(String pay_order_id) {
		this.pay_order_id = pay_order_id;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_valid() {
		return card_valid;
	}

	public void setCard_valid(String card_valid) {
		this.card_valid = card_valid;
	}

	public String getCard_bank() {
		return card_bank;
	}

	public void setCard_bank(String card_bank) {
		this.card_bank = card_bank;
	}

	public String getTransaction_time() {
		return transaction_time;
	}

	public void setTransaction_time(String transaction_time) {
		this.transaction_time = transaction_time;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getTransaction_amount() {
		return transaction_amount;
	}

	public void setTransaction_amount(String transaction_amount) {
		this.transaction_amount = transaction_amount;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getPinpad_id() {
		return pinpad_id;
	}

	public void setPinpad_id(String pinpad_id) {
		this.pinpad_id = pinpad_id;
	}

	public String getReference_number() {
		return reference_number;
	}

	public void setReference_number(String reference_number) {
		this.reference_number = reference_number;
	}

	public String getAuthorize_code() {
		return authorize_code;
	}

	public void setAuthorize_code(String authorize_code) {
		this.authorize_code = authorize_code;
	}

	public String getIc_field_55() {
		return ic_field_55;
	}

	public void setIc_field_55(String ic_field_55) {
		this.ic_field_55 = ic_field_55;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getIncome_bank_id() {
		return income_bank_id;
	}

	public void setIncome_bank_id(String income_bank_id) {
		this.income_bank_id = income_bank_id;
	}

	public String getTrans_seq() {
		return trans_seq;
	}

	public void setTrans_seq(String trans_seq) {
		this.trans_seq = trans_seq;
	}

	public String getMerchant_number() {
		return merchant_number;
	}

	public void setMerchant_number(String merchant_number) {
		this.merchant_number = merchant_number;
	}

	public String getCups_flag() {
		return cups_flag;
	}

	public void setCups_flag(String cups_flag) {
		this.cups_flag = cups_flag;
	}

	public String getCups_merchant_id() {
		return cups_merchant_id;
	}

	public void setCups_merchant_id(String cups_merchant_id) {
		this.cups_merchant_id = cups_merchant_id;
	}

	public String getCups_merchant_name() {
		return cups_merchant_name;
	}

	public void setCups_merchant_name(String cups_merchant_name) {
		this.cups_merchant_name = cups_merchant_name;
	}
}
