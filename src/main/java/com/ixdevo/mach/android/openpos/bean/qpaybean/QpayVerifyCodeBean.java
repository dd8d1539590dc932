/*
 * Holds a submitted verification code. verify_type picks which flow the code belongs to, and that
 * choice changes what verify_id and verify_code carry, so the three fields must be set together
 * and must agree.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

public class QpayVerifyCodeBean {
	
	/**
	 * The two allowed values for verify_type; set one of these constants rather than a literal.
	 */
	public static final String VERIFY_TYPE_BIND = "0";  //绑卡验证码
	public static final String VERIFY_TYPE_QPAY = "1";  //刷卡验证码
	
	/**
	 * A String with a leading minus, so compare it to response codes with string equality, not by
	 * parsing a number.
	 */
	public static final String ERROR_VERIFY_CODE = "-1037"; //验证码不正确
	
	private String qpay_cmd;
	private String verify_type;   //验证码类型： 0-绑定银行卡的验证码， 1-刷绑定卡发送的验证码
	private String verify_id; //如果是绑定卡的验证码，则是bank_id，交易的则为orderid 
	private String verify_code; // 针对不同的验证码类型，此字段代表不同的含义： 0验证码，1 密码
	private String model;
	public String getQpay_cmd() {
		return qpay_cmd;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	public String getVerify_type() {
		return verify_type;
	}
	public void setVerify_type(String verify_type) {
		this.verify_type = verify_type;
	}
	public String getVerify_id() {
		return verify_id;
	}
	public void setVerify_id(String verify_id) {
		this.verify_id = verify_id;
	}
	public String getVerify_code() {
		return verify_code;
	}
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

}
