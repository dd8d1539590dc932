/*
 * Pairs a period number with an amount, both strings, set through the only constructor but still
 * publicly writable.
 */
package com.ixdevo.mach.android.openpos.bean;

public class RepayPlanBean {
	
	public String num;//期数
	public String amount;//金额
	
	public RepayPlanBean(String num,String amount){
		this.num = num;
		this.amount = amount;		
	}
}
