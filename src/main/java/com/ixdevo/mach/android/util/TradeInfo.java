/*
 * Holds one payment transaction's receipt, card and settlement values as a mutable bean, mostly
 * raw strings set and read through accessors. The numeric amount is kept in amountCents, filled
 * from cents, a yuan double, a yuan string or a scaled string, and read back as cents or as yuan
 * text. Derived readers turn pay mode, channel, card and status codes into fixed Chinese labels or
 * booleans, and setCardNumber masks a card number before storing it. getPayLabel also reads the
 * static MyActivity.USAGE_TYPE, so its result can change without any change to this object.
 */
package com.ixdevo.mach.android.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyActivity;

public class TradeInfo {
	
	/**
	 * Codes compared against payMode and payStatus: TYPE_THREE selects the cancel text in
	 * getPayLabel and isTradeSuccess, TYPE_ONE a paid result in isPaySuccess. They are not final,
	 * so reassigning one changes those checks.
	 */
	public static String TYPE_ONE = "1";
	public static String TYPE_THREE = "3";
	public static String TYPE_FIVE = "5";

	/**
	 * Receipt text: isTradeSuccess returns one of the first two, getPayLabel may return the last
	 * two. Like the codes above they are non-final, so reassigning one changes later labels.
	 */
	public static String TRADE_CANCEL_TEXT = "交易撤销";
	public static String TRADE_SUCCESS_TEXT = "交易成功";
	public static String CONSUME_CANCEL_TEXT = "消费撤销";
	public static String CONSUME_TEXT = "消费";

	public static String WECHAT_PAY_TEXT = "微信支付";
	public static String ALIPAY_TEXT = "支付宝支付";
	public static String QUICK_PAY_TEXT = "快捷支付";
	public static String REAL_NAME_PAY_TEXT = "实名支付";

	public static String FLAG_ZERO = "0";
	public static String FLAG_ONE = "1";

	private String orderState;
	/**
	 * Amount in whole cents; as an int it holds at most 2147483647 cents, so yuan amounts above
	 * 21474836.47 do not fit, and the double-based setters narrow their results with a cast.
	 */
	private int amountCents;
	private String transAmount;
	private String discountAmount;
	private String payMode;
	private String payStatus;
	private String signStatus;
	private int statusCode = 0;
	private String tradeId;
	private String merchantOrderNo;
	private String payeeName;
	private String payerName;
	private String batchNumber;
	private String authCode;
	private String referenceNo;
	private String maskedCardNo;
	private String terminalNo;
	private String operatorNo;
	private String memo;
	private String extraRemark;
	private String t0Flag;
	private String cardholderName;
	private String receiptNo;
	private String cardTypeCode;
	private String cardRegionCode;
	private String prepaidFlag;
	private String receiptUrl;
	private Bitmap signatureBitmap;
	private String payerAccount;
	private String printLabel;
	private String cardBrand;
	private String cardAlias;
	private String channelType;
	private String verifyMode;
	private String serialNo;
	private String orgCode;
	private String institutionId;
	private String recvCode;
	private String sourceCode;

	public void setSignStatus(String _sign_status) {
		this.signStatus = _sign_status;
	}

	/**
	 * Only exactly "1" counts; a null signStatus gives false without a check, as the literal is
	 * the receiver of equals.
	 */
	public boolean isSigned() {
		return "1".equals(signStatus);
	}

	/**
	 * isPrepaid compares this flag to "1" ignoring case, so null and any other value give false.
	 */
	public void setPrepaidFlag(String prepaid_flag){
		this.prepaidFlag = prepaid_flag;
	}


    /**
     * Both codes must be non-empty or "" comes back. Region "1" is checked first, so region "1"
     * with type "2" gives 境外卡 (foreign card); otherwise type "1" gives 借记卡 (debit card), "2" gives
     * 信用卡 (credit card) and any other type gives 其他 (other). Comparisons ignore case.
     */
    public String getCardTypeLabel(){
        if(TextUtils.isEmpty(cardRegionCode) || TextUtils.isEmpty(cardTypeCode))
            return "";
		if("1".equalsIgnoreCase(cardRegionCode)) return "境外卡";
		if("1".equalsIgnoreCase(cardTypeCode)) return "借记卡";
        if("2".equalsIgnoreCase(cardTypeCode)) return "信用卡";
        return "其他";
    }

    public void setCardTypeCode(String _card_type_code){
        this.cardTypeCode = _card_type_code;
    }

    public void setCardRegionCode(String card_region_code) {
        this.cardRegionCode = card_region_code;
    }

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getAuthCode() {
		return authCode;
	}
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getReferenceNo() {
		return referenceNo;
	}
	
	public void setReferenceNo(String referenceNumber) {
		this.referenceNo = referenceNumber;
	}

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	/**
	 * Returns the value setCardNumber stored, already masked; it is null only until setCardNumber
	 * first runs, which never stores null.
	 */
	public String getCardNoMasked() {
		return this.maskedCardNo;
	}

	/**
	 * Stored in terminalNo, which getTerminalCode returns.
	 */
	public void setTerminalCode(String terminalCode){
		this.terminalNo = terminalCode;
	}

	public String getTerminalCode() {
		return terminalNo;
	}

	public void setOperatorNo(String operatorNo){
		this.operatorNo = operatorNo;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public boolean isPrepaid() {
		return "1".equalsIgnoreCase(prepaidFlag);
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getExtraRemark() {
		return extraRemark;
	}

	public void setExtraRemark(String extraRemark) {
		this.extraRemark = extraRemark;
	}


	/**
	 * Each read is also passed to AppLog.logDebug, which returns at once.
	 */
	public String getT0Flag() {
		AppLog.logDebug("t0_flag", "getT0_flag "+t0Flag);
		return t0Flag;
	}

	public void setT0Flag(String T0Flag){
		this.t0Flag = T0Flag;
	}

    /**
     * Null is stored as "". A number longer than 10 characters with no "*" keeps its first 6 and
     * last 4 characters and gets one "*" for each character between, so "1234567890123456" becomes
     * "123456******3456". Strings of 10 or fewer characters, or ones already holding "*", are
     * stored as given.
     */
    public void setCardNumber(String cardNumber) {
        if(cardNumber == null){
            this.maskedCardNo = "";
        }else{
            if(!cardNumber.contains("*") && cardNumber.length()>10){
                String b = cardNumber.substring(0, 6);
                String e = cardNumber.substring(cardNumber.length()-4, cardNumber.length());
                for(int i = 0; i < cardNumber.length() - 10; i++){
                    b = b + "*";
                }
                cardNumber = b + e;
            }
            this.maskedCardNo = cardNumber;
        }
    }
	
	public String getPayMode() {
		return payMode;
	}
	
	/**
	 * @return 支付标签, 根据不同的类型返回不同的中文含义
	 */
	public String getPayLabel(){
		// For USAGE_TYPE_APPLICATION_TRANSACTION the amount string is returned instead of a label.
		// payMode "3" is checked before the channel, so a cancelled trade always reads as consume
		// cancel. Channels "2" and "4" both map to Alipay. Any other channel, including null,
		// falls back to the consume text.
		if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION)
			return getTransAmount();
		else if(payMode != null && payMode.equals(TYPE_THREE))
			return CONSUME_CANCEL_TEXT;
		else if (channelType != null && channelType.equals("1"))
			return WECHAT_PAY_TEXT;
		else if (channelType != null && channelType.equals("2"))
			return ALIPAY_TEXT;
		else if (channelType != null && channelType.equals("4"))
			return ALIPAY_TEXT;
		else if (channelType != null && channelType.equals("5"))
			return QUICK_PAY_TEXT;
		else if (channelType != null && channelType.equals("3"))
			return REAL_NAME_PAY_TEXT;
		else
			return CONSUME_TEXT;
	}

	/**
	 * Returns a label, not a boolean: payMode equal to TYPE_THREE gives TRADE_CANCEL_TEXT and
	 * every other value, null included, gives TRADE_SUCCESS_TEXT.
	 */
	public String isTradeSuccess(){
		if(payMode != null && payMode.equals(TYPE_THREE))
			return TRADE_CANCEL_TEXT;
		else
			return TRADE_SUCCESS_TEXT;
	}
	
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
	
	public String getTradeId() {
		return tradeId;
	}
	
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	
	public String getMerchantOrderNo() {
		return merchantOrderNo;
	}
	
	public void setMerchantOrderNo(String merchantOrderNo) {
		this.merchantOrderNo = merchantOrderNo;
	}
	
	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * transAmount is a string separate from amountCents; setting either one does not update the
	 * other.
	 */
	public void setTransAmount(String tran_amt){
		transAmount = tran_amt;
	}

	public String getTransAmount(){
		return transAmount;
	}

	public void setDiscountAmount(String disc_amt){
		discountAmount = disc_amt;
	}

	public String getDiscountAmount(){
		return discountAmount;
	}

	/**
	 * Stores the value as given, with no range check; negative cents are kept too.
	 */
	public void setAmountCents(int amountInCents) {
		this.amountCents = amountInCents;
	}

	/**
	 * The yuan-to-cents conversion, including any rounding, is left to
	 * PosCommonUtils.multiplyDoubleToInt with a factor of 100.
	 */
	public void setAmountYuan(double amountInYuan) {
		this.amountCents = PosCommonUtils.multiplyDoubleToInt(amountInYuan, 100.0d);
	}
	
	public void setAmountYuanFromString(String amountInYuanString) {
		try {
			// The product is rounded to the nearest cent. Null or unparseable text sets the
			// amount to 0.
			this.amountCents = (int)Math.round(Double.parseDouble(amountInYuanString) * 100.0d);
		} catch (Exception e) {
			this.amountCents = 0;
		}
	}

	public void setAmountScaled(String summerAmountString, int i) {
		try{
			// Works like the yuan parser but uses the caller's multiplier i. It rounds to the
			// nearest unit and falls back to 0 on bad input.
			this.amountCents = (int)Math.round(Double.parseDouble(summerAmountString) * i);
		}catch (Exception e){
			this.amountCents = 0;
		}
	}

	public int getAmountCents() {
		return this.amountCents;
	}
	
	/**
	 * Divides by 100.0 and pads one decimal digit with "0": 1250 cents gives "12.5", then "12.50";
	 * 1234 gives "12.34"; 0 gives "0.00". From 1000000000 cents up, Double.toString uses exponent
	 * form such as "1.0E7", which is returned without padding.
	 */
	public String getAmountYuanText() {
		String amtInYuanText = "" + (amountCents / 100.0d);
		if (amtInYuanText.lastIndexOf(".") == amtInYuanText.length() - 2) {
			amtInYuanText += "0";
		}
		return amtInYuanText;
	}
	
	/**
	 * @param payeeName the payeeName to set
	 */
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	/**
	 * @return the payeeName
	 */
	public String getPayeeName() {
		return payeeName;
	}

	/**
	 * @param payerName the payerName to set
	 */
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	/**
	 * @return the payerName
	 */
	public String getPayerName() {
		return payerName;
	}

	public void setPayerAccount(String _payerAccount){
		this.payerAccount = _payerAccount;
	}

	public String getPayerAccount() {
		return payerAccount;
	}

	public void setSignatureBitmap(Bitmap signatureBitmap) {
		this.signatureBitmap = signatureBitmap;
	}

	public Bitmap getSignatureBitmap() {
		return this.signatureBitmap;
	}


	public void setReceiptUrl(String url) {
		this.receiptUrl = url;
	}


	public String getPrintLabel() {
		return printLabel;
	}

	public void setPrintLabel(String print_label) {
		this.printLabel = print_label;
	}


	public String getCardBrand() {
		return cardBrand;
	}

	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}

	public String getCardAlias() {
		return cardAlias;
	}

	public void setCardAlias(String cardAlias) {
		this.cardAlias = cardAlias;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getVerifyMode() {
		return verifyMode;
	}

	public void setVerifyMode(String verifyMode) {
		this.verifyMode = verifyMode;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public String getRecvCode() {
		return recvCode;
	}

	public void setRecvCode(String recvCode) {
		this.recvCode = recvCode;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getSettleCode() {
		return settleCode;
	}

	public void setSettleCode(String settleCode) {
		this.settleCode = settleCode;
	}

	private String settleCode;

	public String getSettleFlag() {
		return settleFlag;
	}

	public void setSettleFlag(String settleFlag) {
		this.settleFlag = settleFlag;
	}

	private String settleFlag;

	public void setPayStatus(String pay_status){
		this.payStatus = pay_status;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getSettleTime() {
		return settleTime;
	}

	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}

	private String settleDate;
	private String settleTime;

	// Values kept beside the receipt fields above.
	private String orderId;
	private String trackData;
	private String signData;
	private String orderTitle;
	private String state;
	private String latitude;
	private String longitude;
	private String settleStatus;
	private String posBatchNo;
	private String posType;
	private String responseCode;

	/**
	 * The merchant-side order id. The pay order id is kept in merchantOrderNo.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Track data of the card just read.
	 */
	public String getTrackData() {
		return trackData;
	}

	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}

	/**
	 * The signature in the form it is uploaded.
	 */
	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setSettleStatus(String settleStatus) {
		this.settleStatus = settleStatus;
	}

	public void setPosBatchNo(String posBatchNo) {
		this.posBatchNo = posBatchNo;
	}

	public void setPosType(String posType) {
		this.posType = posType;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Compares payStatus with TYPE_ONE; null, "" and any other value give false.
	 */
	public boolean isPaySuccess(){
		if(!TextUtils.isEmpty(payStatus)){
			if (payStatus.equals(TYPE_ONE))
				return true;
		}
		return false;
	}


}
