/*
 * Holds a reply carrying a merchant ID, a pay order ID and a new_t0 value. All three are stored as
 * strings with plain accessors.
 */
package com.ixdevo.mach.android.openpos.bean.pay;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class SwitchTdCodeT0Bean extends BaseBean{

	private String merchant_id ;

	private String pay_order_id ;

	/**
	 * Stays a string. No conversion or range check is made here.
	 */
	private String new_t0 ;

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getPay_order_id() {
		return pay_order_id;
	}

	public void setPay_order_id(String pay_order_id) {
		this.pay_order_id = pay_order_id;
	}

	public String getNew_t0() {
		return new_t0;
	}

	public void setNew_t0(String new_t0) {
		this.new_t0 = new_t0;
	}

}
