/*
 * Holds the parameters for unbinding a card: a command, the bind_id of the card to remove, a
 * model, an auth center command and an auth mode for credit cards. toString renders the whole bean
 * as JSON with Gson, which names the keys after the fields, so renaming a field changes the key
 * sent.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.google.gson.Gson;

/**
 *	解绑银行卡的请求参数
 */
public class ReqUnBindQpayBankCardBean {

	private String qpay_cmd;
	private String bind_id;
	private String model;
	private String auth_center_cmd; // 扩展object，目前为空
	private String auth_mode;	//信用卡参数
	public String getQpay_cmd() {
		return qpay_cmd;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	public String getBind_id() {
		return bind_id;
	}
	public void setBind_id(String bind_id) {
		this.bind_id = bind_id;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public String getAuth_center_cmd() {
		return auth_center_cmd;
	}

	public void setAuth_center_cmd(String auth_center_cmd) {
		this.auth_center_cmd = auth_center_cmd;
	}

	public String getAuth_mode() {
		return auth_mode;
	}

	public void setAuth_mode(String auth_mode) {
		this.auth_mode = auth_mode;
	}
}
