/*
 * Carries the fields of a registration request: address, province, city and area codes and names,
 * applicant, user name, mobile number, package id, register type, verification code, app type and
 * a verification flag. It holds no logic. Every getter returns its field exactly as last set, or
 * null if it was never set.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRequestRegister {

	/**
	 * Free-text address kept beside the province, city and area codes and names; nothing here
	 * checks that they agree.
	 */
	private String address;

	/**
	 * 省份编号
	 */
	private String province_no;
	
	/**
	 * 省份名称
	 */
	private String province_name;
	
	/**
	 * 城市编号
	 */
	private String city_no;
	
	/**
	 * 区域名称
	 */
	private String area_name;
	
	/**
	 * 区域编号
	 */
	private String area_no;
	
	/**
	 * 城市名称
	 */
	private String city_name;
	
	/**
	 * 商户名称
	 */
	private String applicant;
	
	/**
	 * 用户名
	 */
	private String user_name;
	
	/**
	 * 手机号码
	 */
	private String mobile;
	
	/**
	 * 组套id
	 */
	private String package_id;

	/**
	 * 注册方式
	 */
	private String register_type;

	/**
	 * 验证码
	 */
	private String verify_code;

	/**
	 * app类型
	 */
	private String app_type;
	
	/**
	 * 是否发送验证码到手机：0是不发送验证码到手机，其他值需要发送验证码到手机
	 */
	private String is_verify;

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
     * Returns the raw flag. Nothing here defaults it, so an unset flag is null rather than "0".
     */
    public String getIs_verify() {
		return is_verify;
	}

	public void setIs_verify(String is_verify) {
		this.is_verify = is_verify;
	}

	/**
	 * No format or length check is applied to the code here.
	 */
	public String getVerify_code() {
		return verify_code;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public String getPackage_id(){
		return package_id;
	}
	
	public void setPackage_id(String package_id){
		this.package_id = package_id;
	}

	public String getApp_type(){
		return app_type;
	}
	
	public void setApp_type(String app_type){
		this.app_type = app_type;
	}
	
	public void setApplicant(String applicant){
		this.applicant = applicant;
	}
	
	public String getApplicant(){
		return applicant;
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
	
	/**
	 * Stored as given; the allowed values are not defined in this class.
	 */
	public void setRegister_type(String register_type){
		this.register_type = register_type;
	}
	
	public String getRegister_type(){
		return register_type;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
