/*
 * Holds the reply to an order ID request. It keeps the pay order ID and a tip-type code, both as
 * strings.
 */
package com.ixdevo.mach.android.openpos.bean.pay;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class GetOrderIdBean extends BaseBean{

	/**
	 * Kept as text with no parsing or check here, so callers compare the raw string.
	 */
	private String unionpay_5command_tip_type ;

	private String pay_order_id ;

	public String getUnionpay_5command_tip_type()
	{
		return unionpay_5command_tip_type;
	}

	public void setUnionpay_5command_tip_type(String unionpay_5command_tip_type)
	{
		this.unionpay_5command_tip_type = unionpay_5command_tip_type;
	}

	public String getPay_order_id()
	{
		return pay_order_id;
	}

	public void setPay_order_id(String pay_order_id)
	{
		this.pay_order_id = pay_order_id;
	}

}
