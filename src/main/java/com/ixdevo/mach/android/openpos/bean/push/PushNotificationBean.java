/*
 * Holds the fields of a push notification, along with the string codes that f_jump_type and type
 * can use. The class itself never compares the fields with those constants, so setters store any
 * string, including null. Routing on these codes is left to the caller.
 */
package com.ixdevo.mach.android.openpos.bean.push;

public class PushNotificationBean {

	//f_jump_type  跳转类型 1.跳转APP 2.跳转url
	public static final String JUMP_TYPE_APP= "1";
	/**
	 * The codes are strings, not ints, so callers should compare them with equals, for example
	 * JUMP_TYPE_URL.equals(getF_jump_type()).
	 */
	public static final String JUMP_TYPE_URL= "2";

	//type   打开页面  1.收款码  2.实名支付 3.快速收款 4.快速贷款 5.刷卡券地址 6.推荐开店 7.邀请
	public static final String PAGE_INCOM_INPUT= "1";
	public static final String PAGE_REALNAMEPAY= "2";
	public static final String PAGE_QUICK_PAY= "3";
	public static final String PAGE_QUICK_LOAN= "4";
	public static final String PAGE_SWIPE_COUPON= "5";
	public static final String PAGE_RECOMMEND= "6";
	/**
	 * The page codes run from "1" to "7", and a type outside that set matches none of them.
	 */
	public static final String PAGE_INVITATION= "7";

	private String f_app_address ;
	private String f_id ;
	/**
	 * Values to compare against the PAGE_ constants. Nothing checks that a stored value is one of
	 * them.
	 */
	private String type ;
	/**
	 * The field and its accessors are spelled "contant".
	 */
	private String contant ;

	private String f_jump_type ;
	private String title ;

	public String getTitle(){
		return title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getF_jump_type() {
		return f_jump_type;
	}

	public void setF_jump_type(String f_jump_type) {
		this.f_jump_type = f_jump_type;
	}

	public String getF_app_address() {
		return f_app_address;
	}

	public void setF_app_address(String f_app_address) {
		this.f_app_address = f_app_address;
	}

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContant() {
		return contant;
	}

	public void setContant(String contant) {
		this.contant = contant;
	}

}
