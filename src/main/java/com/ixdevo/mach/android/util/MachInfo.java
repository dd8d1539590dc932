/*
 * Holds one signed-in merchant's account, session and shop values as a mutable bean whose fields
 * are set and read through plain accessors. Getters from getProvince through getTradeType replace
 * a null field with "" and store it, while the other getters return the field as it is, null
 * included. The opened checks and status texts read a flag string and treat only the exact value
 * "1" as on. getUserId rewrites one fixed id to "5", and getRequestPrefix joins the user name and
 * session id.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;

import com.ixdevo.mach.android.mpos.PosManager;

public class MachInfo {

	/**
	 * Tag for the AppLog.logInfo calls in setAgentSchema, setClassName and setMiaodaoActivity;
	 * AppLog's methods return at once, so those calls write nothing.
	 */
	private String logTag = "MachInfoModel";

	/**
	 * Starts as "0"; setCacheKey is the only method in this class that replaces it.
	 */
	private String cacheKey = "0";

	/**
	 * Public and not final, so callers may read and assign it directly; it starts at 1.
	 */
	public int mode = 1;

	/**
	 * Static but not final, so any code can reassign these. The status checks in this class
	 * compare against the literal "1" rather than FLAG_YES, so reassigning it would not change
	 * their results.
	 */
	public static String FLAG_NO = "0";
	public static String FLAG_YES = "1";
	public static String FLAG_TWO = "2";
	public static String FLAG_THREE = "3";

	/**
	 * The same "0", "1" and "2" as FLAG_NO, FLAG_YES and FLAG_TWO under second names, so comparing
	 * against either set gives the same outcome.
	 */
	public static String FLAG_ZERO_ALT = "0";
	public static String FLAG_ONE_ALT = "1";
	public static String FLAG_TWO_ALT = "2";

	/**
	 * Of these, merchantId and bankName are returned as they are, null included; tradeType through
	 * province are read through getters that swap null for "".
	 */
	private String merchantId;
	private String bankName;
	private String tradeType;
	private String serviceFee;
	private String signKey;
	private String rateKey;
	private String cardType;
	private String accountType;
	private String bankCode;
	private String bankBranch;
	private String phoneNumber;
	private String cityCode;
	private String province;

	public void setCashierStatus(String cashierStatus) {
		this.cashierStatus = cashierStatus;
	}

	/**
	 * Read only by isCashierOpened; the setter stores whatever string it is given, null included.
	 */
	private String cashierStatus;

	public void setUnionPayStatus(String unionPayStatus) {
		this.unionPayStatus = unionPayStatus;
	}

	private String unionPayStatus;

	public void setQuickPayStatus(String quickPayStatus) {
		this.quickPayStatus = quickPayStatus;
	}

	private String quickPayStatus;

	/**
	 * Null and "" stop at the isEmpty test and give false; past it, only the exact string "1"
	 * gives true, so "01", " 1" or "true" all read as closed.
	 */
	public boolean isCashierOpened() {
		if(!TextUtils.isEmpty(cashierStatus)){
			if (cashierStatus.equals("1"))
				return true;
		}
		return false;
	}

	/**
	 * Returns "已开通" (opened) only when unionPayStatus is exactly "1", else "未开通" (not opened), the
	 * same for null, "" and any other value.
	 */
	public String getUnionPayStatusText(){
		if(!TextUtils.isEmpty(unionPayStatus)){
			if (unionPayStatus.equals("1"))
				return "已开通";
		}

		return "未开通";
	}

	/**
	 * Works like getUnionPayStatusText but reads quickPayStatus.
	 */
	public String getQuickPayStatusText(){
		if(!TextUtils.isEmpty(quickPayStatus)){
			if (quickPayStatus.equals("1"))
				return "已开通";
		}

		return "未开通";
	}

	/**
	 * The first call on a null province writes "" into the field, so later calls skip the branch.
	 * A later setProvince(null) puts it back to null until the next read. The getters from
	 * getCityCode down to getTradeType follow the same pattern.
	 */
	public String getProvince() {
		if(province==null){
			province = "";
		}
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityCode() {
		if(cityCode==null){
			cityCode = "";
		}
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPhoneNumber() {
		if(phoneNumber==null){
			phoneNumber = "";
		}
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getBankBranch() {
		if(bankBranch==null){
			bankBranch = "";
		}
		return bankBranch;
	}

	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public String getBankCode() {
		if(bankCode==null){
			bankCode = "";
		}
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAccountType() {
		if(accountType==null){
			accountType = "";
		}
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCardType() {
		if(cardType==null){
			cardType = "";
		}
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getRateKey() {
		if(rateKey==null){
			rateKey = "";
		}
		return rateKey;
	}

	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}

	public String getSignKey() {
		if(signKey==null){
			signKey = "";
		}
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getServiceFee() {
		if(serviceFee==null){
			serviceFee = "";
		}
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getTradeType() {
		if(tradeType==null){
			tradeType = "";
		}
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	/**
	 * Unlike the getters above this one has no null fallback, so callers must allow for null
	 * before setBankName runs; getMerchantId behaves the same.
	 */
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}


	private String category;

	public String getCategory() {
		return category;
	}

	/**
	 * Passes the value to AppLog.logDebug under PosManager.TAG before storing it; the log call
	 * returns at once and does not affect what is stored.
	 */
	public void setCategory(String category) {
		AppLog.logDebug(PosManager.TAG, " category = " + category);
		this.category = category;
	}

	private String payType;
	private String payChannel;

	public void setPayType(String pay_type){
		payType = pay_type;
	}

	/**
	 * payType and payChannel are stored and returned as given, with no check on their values.
	 */
	public String getPayType(){
		return payType;
	}

	public void setPayChannel(String channel){
		payChannel = channel;
	}

	public String getPayChannel(){
		return payChannel;
	}

	private String merchantName;

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}


	private String merchantPhone;

	public void setMerchantPhone(String phone) {
		this.merchantPhone = phone;
	}

	private String merchantCode;

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	private String terminalCode;

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	/**
	 * userId, userName, token, loginCode and jobNo are set to null explicitly, which is also the
	 * default for the fields around them.
	 */
	private String userId = null;
	private String userName = null;
	private String token = null;
	private String loginCode = null;
	private String deviceId;
	private String sessionCode;
	private String tokenId;

	private String shopNo;
	private String termNo;
	private String passwordHash;
	private String batchNo;
	private String jobNo = null;
	private String miaodaoActivity;
	private String bizCode;
	private String orderNo;
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}


	private String ownerName;
	private String ownerPhone;
	private String pubKey;

	public void setDeviceId(String _deviceId) {
		this.deviceId = _deviceId;
	}

	/**
	 * The id the connected reader reported, used as its pinpad id and SN.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * The value goes into sessionCode; getSessionId reads that field back and getRequestPrefix
	 * puts it after the bar.
	 */
	public void setSessionId(String _sessionCode) {
		this.sessionCode = _sessionCode;
	}

	public String getSessionId() {
		return sessionCode;
	}

	public void setTokenId(String _tokenId) {
		this.tokenId = _tokenId;
	}


	/**
	 * Logs the incoming value through AppLog.logInfo under logTag before storing it.
	 */
	public void setAgentSchema(String agent_schema) {
		AppLog.logInfo(logTag, "agent_schema="+agent_schema);
		this.agentSchema = agent_schema;
	}

	private String agentSchema;


	private String extraInfo;

	public void setExtraInfo(String info) {
		this.extraInfo = info;
	}

	private boolean signed;

	/**
	 * A null argument returns without touching signed, so the previous value stays. Otherwise
	 * signed becomes true only for exactly "1", and "0", "" or "yes" set it back to false. It
	 * starts as false.
	 */
	public void setSigned(String _signed) {
		if (_signed != null)
			this.signed = _signed.equals("1");
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public void setPubKey(String pubkey){
		this.pubKey = pubkey;
	}


	public String getShopNo() {
		return shopNo;
	}

	public void setShopNo(String shopNo) {
		this.shopNo = shopNo;
	}

	public void setJobNo(String jobNo){
		this.jobNo = jobNo;
	}

	public String getJobNo() {
		return jobNo;
	}


	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public void setPasswordHash(String passwordHash){
		this.passwordHash = passwordHash;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	private String sessionKey;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	private String className;

	public void setClassName(String className) {
		AppLog.logInfo(logTag, "setting class="+className);
		this.className = className;
	}

	public void setMiaodaoActivity(String miaodaoActivity) {
		AppLog.logInfo(logTag, "set miaodao_activity="+miaodaoActivity);
		this.miaodaoActivity = miaodaoActivity;
	}


	public void setBizCode(String biz_code){
		this.bizCode = biz_code;
	}

	private String pendingNo = null;


	public void setUserId(String _user_id){
		this.userId = _user_id;
	}

	/**
	 * The sentinel is matched with equalsIgnoreCase, so lower-case "ffffffffffffffff" also returns
	 * "5". The stored field is left unchanged, and any other value, null included, is returned as
	 * it is.
	 */
	public String getUserId() {
		if ((userId != null) && (userId.equalsIgnoreCase("FFFFFFFFFFFFFFFF"))){
			return "5";
		}
		return userId;
	}

	public void setUserName(String _user_name){
		this.userName = _user_name;
	}

	public String getUserName(){
		return userName;
	}

	public void setToken(String _token){
		this.token = _token;
	}

	public String getToken(){
		return token;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}


	/**
	 * Read by Device when it uploads merchant pictures and data: "0" picks the upgrade actions.
	 */
	private String stateFlag;
	private String locationAuthenticationMark;

	public String getStateFlag() {
		return stateFlag;
	}

	public String getLocationAuthenticationMark() {
		return locationAuthenticationMark;
	}

	// Values the login reply carries (see BaseLoginActivity.saveLoginInfo).
	private String mobile;
	private String merchantType;
	private String merchantStatue;
	private String merchantDevType;
	private String specialMerchantType;
	private String wxMerchantFlag;
	private String wxMerchant1Flag;
	private String readCardMerchantFlag;
	private String wxGoodsType;
	private String wxClass;
	private String t0Settle;
	private String bankHolder;
	private String idCard;
	private String shbStatus;
	private String ibeaconStatus;
	private String advertiseStatus;
	private String valueVoucher;
	private String precreateFlag;
	private String uploadSign;
	private String scanYes;
	/**
	 * The commission values from here to noCommissonLimit are kept as the strings they were given;
	 * nothing in this class parses or checks them as numbers.
	 */
	private String t0CommissonAdd;
	private String oldCommisson;
	private String oldCommissonMax;
	private String debitT1Commisson;
	private String debitT0Commisson;
	private String debitT1CommissonMax;
	private String debitT0CommissonFix;
	private String creditT1Commisson;
	private String creditT0Commisson;
	private String creditT0CommissonFix;
	private String overseaT1Commisson;
	private String overseaT0Commisson;
	private String deductT1Commisson;
	private String deductT0Commisson;
	private String noCommissonLimit;
	private String recommender;
	private String email;

	// Shop and device values that no login field fills but mainAccountFlag; they read as "" until set.
	private String mainAccountFlag = "";
	private String channelType = "";
	private String cardNumber;
	private boolean forcedIc = false;
	private boolean shbVerify = false;
	private String lb305_state;
	private String lb305_remark;
	private String shb_pic;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public void setMerchantStatue(String merchantStatue) {
		this.merchantStatue = merchantStatue;
	}

	public void setMerchantDevType(String merchantDevType) {
		this.merchantDevType = merchantDevType;
	}

	public void setSpecialMerchantType(String specialMerchantType) {
		this.specialMerchantType = specialMerchantType;
	}

	/**
	 * Empty until the login reply names the merchant's WeChat collection account.
	 */
	public String getWxMerchantFlag() {
		return wxMerchantFlag;
	}

	public void setWxMerchantFlag(String wxMerchantFlag) {
		this.wxMerchantFlag = wxMerchantFlag;
	}

	public void setWxMerchant1Flag(String wxMerchant1Flag) {
		this.wxMerchant1Flag = wxMerchant1Flag;
	}

	public void setReadCardMerchantFlag(String readCardMerchantFlag) {
		this.readCardMerchantFlag = readCardMerchantFlag;
	}

	public void setWxGoodsType(String wxGoodsType) {
		this.wxGoodsType = wxGoodsType;
	}

	public void setWxClass(String wxClass) {
		this.wxClass = wxClass;
	}

	public void setT0Settle(String t0Settle) {
		this.t0Settle = t0Settle;
	}

	public void setBankHolder(String bankHolder) {
		this.bankHolder = bankHolder;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setShbStatus(String shbStatus) {
		this.shbStatus = shbStatus;
	}

	/**
	 * Only "1" counts as opened, as for the cashier.
	 */
	public boolean isShangHuiBaoOpened() {
		return "1".equals(shbStatus);
	}

	public void setIbeaconStatus(String ibeaconStatus) {
		this.ibeaconStatus = ibeaconStatus;
	}

	/**
	 * Same opened and not-opened text as getUnionPayStatusText, written with "1".equals(...) so a
	 * null ibeaconStatus needs no separate check and gives "未开通".
	 */
	public String getBeaconStatusText() {
		return "1".equals(ibeaconStatus) ? "已开通" : "未开通";
	}

	public void setAdvertiseStatus(String advertiseStatus) {
		this.advertiseStatus = advertiseStatus;
	}

	/**
	 * Follows getBeaconStatusText exactly, reading advertiseStatus instead.
	 */
	public String getAdStatusText() {
		return "1".equals(advertiseStatus) ? "已开通" : "未开通";
	}

	public void setValueVoucher(String valueVoucher) {
		this.valueVoucher = valueVoucher;
	}

	public String getPrecreateFlag() {
		return precreateFlag;
	}

	public void setPrecreateFlag(String precreateFlag) {
		this.precreateFlag = precreateFlag;
	}

	/**
	 * "1" once the merchant has signed the agreement.
	 */
	public String getUploadSign() {
		return uploadSign;
	}

	public void setUploadSign(String uploadSign) {
		this.uploadSign = uploadSign;
	}

	public void setScanYes(String scanYes) {
		this.scanYes = scanYes;
	}

	public void setT0CommissonAdd(String t0CommissonAdd) {
		this.t0CommissonAdd = t0CommissonAdd;
	}

	public void setOldCommisson(String oldCommisson) {
		this.oldCommisson = oldCommisson;
	}

	public void setOldCommissonMax(String oldCommissonMax) {
		this.oldCommissonMax = oldCommissonMax;
	}

	public void setDebitT1Commisson(String debitT1Commisson) {
		this.debitT1Commisson = debitT1Commisson;
	}

	public void setDebitT0Commisson(String debitT0Commisson) {
		this.debitT0Commisson = debitT0Commisson;
	}

	public void setDebitT1CommissonMax(String debitT1CommissonMax) {
		this.debitT1CommissonMax = debitT1CommissonMax;
	}

	public void setDebitT0CommissonFix(String debitT0CommissonFix) {
		this.debitT0CommissonFix = debitT0CommissonFix;
	}

	public void setCreditT1Commisson(String creditT1Commisson) {
		this.creditT1Commisson = creditT1Commisson;
	}

	public void setCreditT0Commisson(String creditT0Commisson) {
		this.creditT0Commisson = creditT0Commisson;
	}

	public void setCreditT0CommissonFix(String creditT0CommissonFix) {
		this.creditT0CommissonFix = creditT0CommissonFix;
	}

	public void setOverseaT1Commisson(String overseaT1Commisson) {
		this.overseaT1Commisson = overseaT1Commisson;
	}

	public void setOverseaT0Commisson(String overseaT0Commisson) {
		this.overseaT0Commisson = overseaT0Commisson;
	}

	public void setDeductT1Commisson(String deductT1Commisson) {
		this.deductT1Commisson = deductT1Commisson;
	}

	public void setDeductT0Commisson(String deductT0Commisson) {
		this.deductT0Commisson = deductT0Commisson;
	}

	public void setNoCommissonLimit(String noCommissonLimit) {
		this.noCommissonLimit = noCommissonLimit;
	}

	public void setRecommender(String recommender) {
		this.recommender = recommender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The leading "user name|session id" fields of a packed quick-pay request.
	 */
	public String getRequestPrefix() {
		// Null parts are joined as the text "null": with user name "abc" and no session id set,
		// the result is "abc|null".
		return getUserName() + "|" + getSessionId();
	}

	/**
	 * Starts as "", so it reads "" until setMainAccountFlag runs; setMainAccountFlag(null) makes
	 * it return null, as no fallback is applied here.
	 */
	public String getMainAccountFlag() {
		return mainAccountFlag;
	}

	public void setMainAccountFlag(String mainAccountFlag) {
		this.mainAccountFlag = mainAccountFlag;
	}

	/**
	 * channelType is initialized to "", so this returns "" rather than null.
	 */
	public String getChannelType() {
		return channelType;
	}

	/**
	 * cardNumber has no initializer, so unlike mainAccountFlag and channelType it reads null.
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * forcedIc and shbVerify are initialized to false, so isForcedIc and isSHBVerify start out
	 * returning false.
	 */
	public boolean isForcedIc() {
		return forcedIc;
	}

	/**
	 * True while an uploaded ShangHuiBao photo waits for review.
	 */
	public boolean isSHBVerify() {
		return shbVerify;
	}

	public String getLb305_state() {
		return lb305_state;
	}

	public String getLb305_remark() {
		return lb305_remark;
	}

	public String getShb_pic() {
		return shb_pic;
	}

	public void setShb_pic(String shb_pic) {
		this.shb_pic = shb_pic;
	}

	/**
	 * True for any non-empty shb_pic, whatever its content; null and "" both give false.
	 */
	public boolean isPhotoUploaded() {
		return !TextUtils.isEmpty(shb_pic);
	}

}
