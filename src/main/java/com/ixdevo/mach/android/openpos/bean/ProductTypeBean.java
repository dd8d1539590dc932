/*
 * Describes one loan product option: repayment method as text and as an int code, monthly rate as
 * text, and term as an int, with toString printing all four.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ProductTypeBean {

    /**
     * These two ints match the codes listed for repay_type_int; they are static but not final, so
     * any code can reassign them.
     */
    public static int INTEREST_BEFORE_INVEST = 0;

    public static int INTEREST_EQUAL_INVEST = 1;

	public String repay_type;//还款方式

	public String month_rate;//月利率

	public int term;//期限

	public int repay_type_int;//还款方式 0 先息后本 1 等额本息

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ProductTypeBean{");
		sb.append("repay_type='").append(repay_type).append('\'');
		sb.append(", month_rate='").append(month_rate).append('\'');
		sb.append(", term=").append(term);
		sb.append(", repay_type_int=").append(repay_type_int);
		sb.append('}');
		return sb.toString();
	}
}
