/*
 * Holds the fields of a registration verification step: operator and agent ids, password,
 * applicant, user name, verification code, mobile number, register type, province, city and area
 * codes and names, address, a verify flag and a set-password flag. It shares every
 * OADRequestRegister field except package_id and app_type. It adds operator_id, agent_id,
 * user_password and set_password_flag. There is no logic, and getters return fields as set.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADVerifyRegister {

	//操作员id
	private String operator_id;
	
	//密码
	private String user_password;
	
	private String agent_id;
	
	//商户名称
	private String applicant;
	
	//用户名
	private String user_name;
	
	//验证码
	private String verify_code;
	
	//手机号码
	private String mobile;
	
	//注册方式
	private String register_type;
	
	/**
	 * Each name field pairs with the code field beside it; the class does not keep the two
	 * consistent.
	 */
	private String city_name;
	
	private String city_no; 
	
	private String area_name;
	
	private String area_no;
	
	//省份名称
	private String province_name;
	
	//省份编号
	private String province_no;

	/**
	 * The only field with a default: it is "0" until setSet_password_flag is called, while every
	 * other field starts as null.
	 */
	private String set_password_flag = "0";

	public String getSet_password_flag() {
		return set_password_flag;
	}

	public void setSet_password_flag(String set_password_flag) {
		this.set_password_flag = set_password_flag;
	}

	/**
	 * 是否发送验证码到手机：0是不发送验证码到手机，其他值需要发送验证码到手机
	 */
	private String is_verify;
	
	
	/**
	 * Stored unchanged; unlike set_password_flag, this field gets no "0" default.
	 */
	public void setIs_verify(String is_verify){
		this.is_verify = is_verify;
	}
	
	public String getIs_verify(){
		return is_verify;
	}

	/**
	 * Declared after several methods but, like the other fields, starts as null.
	 */
	private String address;
	
	public String getAddress(){
		return address;
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	
	public void setOperator_id(String operator_id){
		this.operator_id = operator_id;
	}
	
	public String getOperator_id(){
		return operator_id;
	}
	
	public void setAgent_id(String agent_id){
		this.agent_id = agent_id;
	}
	
	public String getAgent_id(){
		return agent_id;
	}

	public void setCity_name(String city_name){
		this.city_name = city_name;
	}
	
	public String getCity_name(){
		return city_name;
	}
	
	public void setCity_no(String city_no){
		this.city_no = city_no;
	}
	
	public String getCity_no(){
		return city_no;
	}
	
	public void setProvince_name(String province_name){
		this.province_name = province_name;
	}
	
	public String getProvince_name(){
		return province_name;
	}
	
	public void setProvince_no(String province_no){
		this.province_no = province_no;
	}
	
	public String getProvince_no(){
		return province_no;
	}

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_no() {
        return area_no;
    }

    public void setArea_no(String area_no) {
        this.area_no = area_no;
    }

    /**
     * Stored and returned exactly as passed in.
     */
    public void setUser_password(String user_password){
		this.user_password = user_password;
	}
	
	public String getUser_password(){
		return user_password;
	}
	
	
	public void setApplicant(String applicant){
		this.applicant = applicant;
	}
	
	public String getApplicant(){
		return applicant;
	}

	public void setVerify_code(String verify_code){
		this.verify_code = verify_code;
	}
	
	public String getVerify_code(){
		return verify_code;
	}
	
	public void setUser_name(String user_name){
		this.user_name = user_name;
	}
	
	public String getUser_name(){
		return user_name;
	}
	
	public void setMobile(String mobile){
		this.mobile = mobile;
	}
	
	public String getMobile(){
		return mobile;
	}
	
	public void setRegister_type(String register_type){
		this.register_type = register_type;
	}
	
	public String getRegister_type(){
		return register_type;
	}
	
}
