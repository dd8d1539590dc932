/*
 * Holds an error code and message, a count string and the list of signing orders from one query.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class ResignOrderResponse {
	public String error_code;
	public String error_msg;
	public String count;
	public ArrayList<ResignOrderBean> orderList;
}
