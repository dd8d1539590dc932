/*
 * Holds feature switches as int flags. Each boolean method reports true only when its flag equals
 * SHOW (1), so 0, any other value, or a field left at its default 0 reads as off.
 */
package com.ixdevo.mach.android.openpos.bean;

public class FunctionSwitchBean {
	public final static int TYPE_FINANCE = 0;
	public final static int TYPE_CREDIT = 1;
	public final static int SHOW = 1;
	// 是否打开了理财功能
	public int isshow;
	public int credit_show;
	// 是否打开了快线宝功能
	public int kuaixianbao_show;
	public int easy_loan_show;
	//信用卡主动还款标识
	public int credit_withhold_repay;

	public boolean isFinanceShow() {
		return isshow == SHOW;
	}

	public boolean isCreditShow() {
		return credit_show == SHOW;
	}

	public boolean isKuaiXianBaoShow() {
		return kuaixianbao_show == SHOW;
	}

	public boolean easy_loan_show() {
		return easy_loan_show == SHOW;
	}
	
	public boolean daiHuanShow() {
		return credit_withhold_repay == SHOW;
	}
}
