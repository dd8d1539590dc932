/*
 * Holds one signing order's type, id, time, amount and state as public strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ResignOrderBean {
		
	public String fpaytype;
	public String  orderid;
	public String  dealtime;
	public String  dealamount;//金额,单位:分
	public String  fstate;//签约状态
}
