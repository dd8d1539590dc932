/*
 * Carries the parameters of a card-swipe payment: order id, amount, location, goods name,
 * settlement flag, PIN pad id, track data, PIN, key diversification factor, and device type and
 * version. It also carries the accepted card types and the binding id used when paying with an
 * already bound card. It only holds values and applies no logic. Every value, numeric ones
 * included, is kept as the exact String the caller sets, and nothing is checked, converted or
 * derived here, so formats must be right before they are set.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

public class QpayBySwipeRequest {
	
	private String qpay_cmd; // 提交交易指令  0 - 查询绑定的银行卡列表, 1 - 提交交易数据
	private String order_id;  //订单号 ,由外接厂商生成唯一号
	/**
	 * A whole number of fen in string form, so 12.50 yuan is set as "1250", with no decimal point.
	 */
	private String amount;   //金额，单位分
	private String longitude;  //地址
	private String latitude;  //地址
	private String good_name;   //商品名称
	private String t0_flag;  //交易类型 ： 0 - 普通交易  1 - T0交易
	private String pinpad_id;  //pinpad 设备序列号
	/**
	 * Stored exactly as passed in: this class does no masking or encoding of the track data or of
	 * the PIN below.
	 */
	private String track2data;  //微通串二磁道串 
	private String pin;  //pin码
	private String diffuse_factor;  //密钥分散因子 
	private String device_type;  //1 - 杉德   2 - 微通
	private String version_type;  //微通硬件厂商版本号
	
	/**
	 * Several codes joined by commas in one string, for example "1,2" for two card types.
	 */
	private String card_type;	//支持的银行卡列表（以逗号分割）
	
	private String model;
	private String bind_id;  //如果是已绑定的银行卡，则直接传0#及绑定的bind_id过来，
	
	public String getQpay_cmd() {
		return qpay_cmd;
	}
	public void setQpay_cmd(String qpay_cmd) {
		this.qpay_cmd = qpay_cmd;
	}
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getGood_name() {
		return good_name;
	}
	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}
	public String getT0_flag() {
		return t0_flag;
	}
	public void setT0_flag(String t0_flag) {
		this.t0_flag = t0_flag;
	}
	public String getPinpad_id() {
		return pinpad_id;
	}
	public void setPinpad_id(String pinpad_id) {
		this.pinpad_id = pinpad_id;
	}
	public String getTrack2data() {
		return track2data;
	}
	public void setTrack2data(String track2data) {
		this.track2data = track2data;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getDiffuse_factor() {
		return diffuse_factor;
	}
	public void setDiffuse_factor(String diffuse_factor) {
		this.diffuse_factor = diffuse_factor;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public String getVersion_type() {
		return version_type;
	}
	public void setVersion_type(String version_type) {
		this.version_type = version_type;
	}
	public String getCard_type() {
		return card_type;
	}
	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
	public String getModel() {
		return model;
	}
	public String getBind_id() {
		return bind_id;
	}
	public void setBind_id(String bind_id) {
		this.bind_id = bind_id;
	}
	public void setModel(String model) {
		this.model = model;
	}

}
