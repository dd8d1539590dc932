package com.ixdevo.android.leshua;

import android.net.Proxy;

import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.HttpClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * LeShua side of the device: holds the session, order, goods, amount and card values of the
 * LeShua payments (store orders, top-ups, transfers, repayments, pinpad pay and fast payment by
 * card details) and sends their requests. com.ixdevo.android.lepos.Device creates it with the
 * shared handle and delegates to it; the fast-payment screens use it directly.
 * <p>
 * Every request is an HTTP POST of UTF-8 form fields to SERVER_CGI: "cmd" names the request, then
 * come the session fields, the order fields and the request's own fields. The reply is JSON text
 * (error_code, error_msg, error_tip and the values) and is handed back unparsed in an ApiResult,
 * which CommunicationThread parses. Amounts are in fen.
 */
public class Device {

	public static String SERVER_CGI = "https://mobilepos.paysvc.example/cgi-bin/leshua_proxy.cgi";

	/**
	 * The native data that lepos.Device shares with this side. The requests here are plain form
	 * posts and do not go through it.
	 */
	private final int shareAppData;

	/**
	 * Set together with lepos.Device's copy; when false the system default proxy, if any, is used.
	 */
	public boolean isWifiEnabled;

	// 会话
	private int appType;
	private String userName;
	private String localDeviceId;
	private String localMobile;
	private String localIP;
	private String simSerialNumber;

	// 订单与商品
	private String leposMachId;
	private String leposMachOrderId;
	private String machId;
	public String machOrderId;
	public String paymentOrderId;
	private String goodsName;
	private String goodsDetail;
	private String goodsProvider;
	private int amount;
	private String amountYuan;
	private int payAmount;
	private String payAmountYuan;
	private int transferAmount;
	private int transferDeepAmount;
	private String storeApplicationID;
	private String storeApplicationUserID;
	private String storeApplicationUserName;
	private String pinPadPayNotifyMobile;
	private String queryPreordainOrderID;
	private int queryPayRecordCount;
	private String queryPayRecordStartTime;
	private String queryPayRecordEndTime;

	// 快捷支付：银行列表由 queryBankSupport 的结果填入
	public String bankSupportResult;
	public String[] bankAbbrs;
	public String[] bankNames;
	public String[] normalBankAbbrs;
	public String[] normalBankNames;
	public Map<String, int[]> bankCardTypes;
	public Map<String, int[]> normalBankCardTypes;
	public Map<String, String> cardTypeNames;
	public Map<String, String> bankEnterMap;
	public Map<String, String> defaultPayTypes;
	public boolean bankSelected;

	// 快捷支付：所选的银行与卡，页面显示用公有字段，提交用 setter 设的值
	public int cardType;
	public int clientType;
	public String bankCode;
	public String bankName;
	public String cardTypeName;
	public int paymentType;
	public String encryptedCardInfo;
	private String selectedBankAbbr;
	private String selectedBankName;
	private String selectedCardType;
	private String selectedPayType;
	private String selectedEnterFlag;
	private String selectedCardNo;
	private String displayCardNumber;
	private String mobile;
	private String idCardNumber;
	private String cardHolderName;
	private String validDate;
	private String cvv;

	// 短信验证：payForFastPayment 的应答给出后三项
	private boolean checkCodeMode;
	private String checkCode;
	public String transactionId;
	public String checkCodeSubmitId;
	public String submitArgs;

	public Device(int shareAppData) {
		this.shareAppData = shareAppData;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLocalDeviceId(String localDeviceId) {
		this.localDeviceId = localDeviceId;
	}

	public void setLocalMobile(String localMobile) {
		this.localMobile = localMobile;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

	public void setLeposMachId(String leposMachId) {
		this.leposMachId = leposMachId;
	}

	public void setLeposMachOrderId(String leposMachOrderId) {
		this.leposMachOrderId = leposMachOrderId;
	}

	public void setMachID(String machId) {
		this.machId = machId;
	}

	public void setMachOrderId(String machOrderId) {
		this.machOrderId = machOrderId;
	}

	public void setPaymentOrderId(String paymentOrderId) {
		this.paymentOrderId = paymentOrderId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public String getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsProvider(String goodsProvider) {
		this.goodsProvider = goodsProvider;
	}

	public String getGoodsProvider() {
		return goodsProvider;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmountFen() {
		return amount;
	}

	/**
	 * The caller gives the yuan text of the amount; it is shown as given.
	 */
	public void setAmountString(String amountYuan) {
		this.amountYuan = amountYuan;
	}

	public String getAmountYuan() {
		return amountYuan;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public int getPayAmountFen() {
		return payAmount;
	}

	public void setPayAmountString(String payAmountYuan) {
		this.payAmountYuan = payAmountYuan;
	}

	public String getPayAmountYuan() {
		return payAmountYuan;
	}

	public void setTransferAmount(int transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferDeepAmount(int transferDeepAmount) {
		this.transferDeepAmount = transferDeepAmount;
	}

	public void setStoreApplicationID(String storeApplicationID) {
		this.storeApplicationID = storeApplicationID;
	}

	public String getStoreApplicationID() {
		return storeApplicationID;
	}

	public void setStoreApplicationUserID(String storeApplicationUserID) {
		this.storeApplicationUserID = storeApplicationUserID;
	}

	public String getStoreApplicationUserID() {
		return storeApplicationUserID;
	}

	public void setStoreApplicationUserName(String storeApplicationUserName) {
		this.storeApplicationUserName = storeApplicationUserName;
	}

	public String getStoreApplicationUserName() {
		return storeApplicationUserName;
	}

	public void setPinPadPayNotifyMobile(String pinPadPayNotifyMobile) {
		this.pinPadPayNotifyMobile = pinPadPayNotifyMobile;
	}

	public void setQueryPreordainOrderID(String queryPreordainOrderID) {
		this.queryPreordainOrderID = queryPreordainOrderID;
	}

	public void setQueryPayRecordCount(int queryPayRecordCount) {
		this.queryPayRecordCount = queryPayRecordCount;
	}

	public int getQueryPayRecordCount() {
		return queryPayRecordCount;
	}

	public void setQueryPayRecordStartTime(String queryPayRecordStartTime) {
		this.queryPayRecordStartTime = queryPayRecordStartTime;
	}

	public void setQueryPayRecordEndTime(String queryPayRecordEndTime) {
		this.queryPayRecordEndTime = queryPayRecordEndTime;
	}

	/**
	 * setBankCode and setSelectedBankAbbr set the same value, as do the other pairs below: the web
	 * view clears them with text, the pay center sets them from its choice.
	 */
	public void setBankCode(String bankAbbr) {
		this.selectedBankAbbr = bankAbbr;
	}

	public void setSelectedBankAbbr(String bankAbbr) {
		this.selectedBankAbbr = bankAbbr;
	}

	public void setBankName(String bankName) {
		this.selectedBankName = bankName;
	}

	public void setSelectedBankName(String bankName) {
		this.selectedBankName = bankName;
	}

	public void setCardTypeCode(int cardType) {
		this.selectedCardType = String.valueOf(cardType);
	}

	public void setSelectedCardType(String cardType) {
		this.selectedCardType = cardType;
	}

	public void setPaymentType(int payType) {
		this.selectedPayType = String.valueOf(payType);
	}

	public void setSelectedPayType(String payType) {
		this.selectedPayType = payType;
	}

	public void setSelectedEnterFlag(String enterFlag) {
		this.selectedEnterFlag = enterFlag;
	}

	public void setSelectedCardNo(String cardNo) {
		this.selectedCardNo = cardNo;
		this.displayCardNumber = cardNo;
	}

	/**
	 * The masked number is for the screens; the full number goes with the payment.
	 */
	public void setCardNumber(String displayCardNumber, String cardNo) {
		this.displayCardNumber = displayCardNumber;
		this.selectedCardNo = cardNo;
	}

	public String getDisplayCardNumber() {
		return displayCardNumber;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	/**
	 * MMYY, e.g. "0925".
	 */
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setCheckCodeMode(boolean checkCodeMode) {
		this.checkCodeMode = checkCodeMode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * Gives the PIN as an ISO 9564 format-2 block in hex: '2', the PIN length as one hex digit,
	 * the digits, then 'F' up to 16 characters, e.g. "123456" gives "26123456FFFFFFFF". The key
	 * encryption of the LeShua reader is not done here. A PIN of more than 14 digits is cut.
	 */
	public String encryptPin(String pin) {
		String block = "2" + Integer.toHexString(pin.length()).toUpperCase() + pin + "FFFFFFFFFFFFFFFF";
		return block.substring(0, 16);
	}

	/**
	 * The raw reply is kept in bankSupportResult, which MachInfoWebViewActivity reads once the
	 * code is 0.
	 */
	public ApiResult queryBankSupport() {
		ApiResult result = send("query_bank_support");
		bankSupportResult = result.getRawResponse();
		return result;
	}

	/** The fields in the order that the transfer screen passes them. */
	public ApiResult createCardTransOrder(String cardNo, String bankValue, String province, String city, String branch,
			String bankName, String smsMobile, String cardName, Integer amount) {
		return send("create_card_trans_order", "card_no", cardNo, "bank_value", bankValue, "province", province,
				"city", city, "branch", branch, "bank_name", bankName, "sms_mobile", smsMobile,
				"card_name", cardName, "trans_amount", String.valueOf(amount));
	}

	public ApiResult createLeposOrder() {
		return send("create_lepos_order");
	}

	public ApiResult queryNetPreordainOrder() {
		return send("query_net_preordain_order", "preordain_order_id", queryPreordainOrderID);
	}

	public ApiResult createUserNetPreordainOrder() {
		return send("create_user_net_preordain_order");
	}

	public ApiResult getMobileStorePreferentialInfo() {
		return send("get_mobile_store_preferential_info");
	}

	public ApiResult createMobileStoreOrder() {
		return send("create_mobile_store_order");
	}

	public ApiResult resendAlipayCode(String mobile) {
		return send("resend_alipay_code", "ali_mobile", mobile);
	}

	public ApiResult createLeShuaAlipayDirectRechargeOrder(String aliNumber, Integer amount) {
		return send("create_alipay_direct_recharge_order", "ali_number", aliNumber, "recharge_amount",
				String.valueOf(amount));
	}

	public ApiResult createLeShuaAlipayCodeStoreOrder(String aliNumber, Integer amount) {
		return send("create_alipay_code_store_order", "ali_number", aliNumber, "recharge_amount",
				String.valueOf(amount));
	}

	/** The fields in the order that the repayment screen passes them. */
	public ApiResult createCreditCardRepaymentOrder(String bankCode, String cardNumber, String cardName,
			Integer amount, String bankName) {
		return send("create_credit_card_repayment_order", "bank_code", bankCode, "card_number", cardNumber,
				"card_name", cardName, "repayment_amount", String.valueOf(amount), "bank_name", bankName);
	}

	public ApiResult queryCreditCardRepaymentBankList() {
		return send("query_credit_card_repayment_bank_list");
	}

	public ApiResult queryAppFeeRate() {
		return send("query_app_fee_rate");
	}

	public ApiResult checkTenpayIDAndName(String id, String name) {
		return send("check_tenpay_id_and_name", "tenpay_id", id, "tenpay_name", name);
	}

	public ApiResult queryFangTeProductVersion() {
		return send("query_fangte_product_version");
	}

	public ApiResult queryFangTeProduct() {
		return send("query_fangte_product");
	}

	public ApiResult downloadFangTeProductXml(String storeApplyUserID) {
		return send("download_fangte_product_xml", "apply_user_id", storeApplyUserID);
	}

	public ApiResult queryPayRecord() {
		return send("query_pay_record", "count", String.valueOf(queryPayRecordCount), "start_time",
				queryPayRecordStartTime, "end_time", queryPayRecordEndTime);
	}

	public ApiResult queryOldPayRecord() {
		return send("query_old_pay_record", "count", String.valueOf(queryPayRecordCount), "start_time",
				queryPayRecordStartTime, "end_time", queryPayRecordEndTime);
	}

	public ApiResult submitFirstLoginData(int deviceVersion, String phoneNumber, String deviceName) {
		return send("submit_first_login_data", "device_version", String.valueOf(deviceVersion), "phone_number",
				phoneNumber, "device_name", deviceName);
	}

	public ApiResult payQuickenLoans(String cardId) {
		return send("pay_quicken_loans", "card_id", cardId);
	}

	// 刷卡支付：各读卡器的参数按位置原样提交
	public ApiResult payByLeshuaWithPinpad(String title, String detail, String payAmount, String password,
			String cardID, String cardName) {
		return send("pay_by_pinpad", "title", title, "detail", detail, "pay_amount_text", payAmount, "password",
				password, "card_id", cardID, "card_name", cardName);
	}

	public ApiResult newPayByLeshuaWithPinpad(String title, String detail, String payAmount, String password,
			String cardID, String cardName) {
		return send("new_pay_by_pinpad", "title", title, "detail", detail, "pay_amount_text", payAmount, "password",
				password, "card_id", cardID, "card_name", cardName);
	}

	public ApiResult ICCardPayByLeshuaWithPinpad(String title, String detail, String deviceName, String payAmount,
			String password, String tag, String cardName, String cardMobile) {
		return send("ic_card_pay_by_pinpad", "title", title, "detail", detail, "device_name", deviceName,
				"pay_amount_text", payAmount, "password", password, "tag", tag, "card_name", cardName, "card_mobile",
				cardMobile);
	}

	public ApiResult zhongciPayByLeshuaWithPinpad(String title, String detail, String payAmount, String password,
			String cardID, String cardName) {
		return send("zhongci_pay_by_pinpad", "title", title, "detail", detail, "pay_amount_text", payAmount,
				"password", password, "card_id", cardID, "card_name", cardName);
	}

	public ApiResult zhongciICPayByLeshuaWithPinpad(String title, String detail, String deviceName, String password,
			String terminalSerialNo, String payAmount, String cardName) {
		return send("zhongci_ic_pay_by_pinpad", "title", title, "detail", detail, "device_name", deviceName,
				"password", password, "terminal_serial_no", terminalSerialNo, "pay_amount_text", payAmount,
				"card_name", cardName);
	}

	/**
	 * Pays the order with the card details that the pay center and InspectInfoActivity set. A reply
	 * of -150 asks for the SMS code, which tenpayNetOrderPayCheckCode then sends.
	 */
	public ApiResult payForFastPayment() {
		return send("pay_for_fast_payment", "bank_abbr", selectedBankAbbr, "bank_name", selectedBankName,
				"card_type", selectedCardType, "pay_type", selectedPayType, "enter_flag", selectedEnterFlag, "card_no",
				selectedCardNo, "client_type", String.valueOf(clientType), "card_info", encryptedCardInfo, "mobile",
				mobile, "id_card", idCardNumber, "holder_name", cardHolderName, "valid_date", validDate, "cvv", cvv);
	}

	public ApiResult tenpayNetOrderPayCheckCode() {
		return send("tenpay_net_order_pay_check_code", "check_code_mode", String.valueOf(checkCodeMode),
				"check_code", checkCode, "transaction_id", transactionId, "check_code_submit_id", checkCodeSubmitId,
				"submit_args", submitArgs);
	}

	/**
	 * Posts cmd with the session and order fields and then the given name/value pairs. A null value
	 * is sent as "". Any status other than 200, or any exception, gives -999.
	 */
	private ApiResult send(String cmd, String... fields) {
		String[] common = {"cmd", cmd, "user_name", userName, "app_type", String.valueOf(appType),
				"local_device_id", localDeviceId, "local_mobile", localMobile, "local_ip", localIP, "sim_serial",
				simSerialNumber, "lepos_mach_id", leposMachId, "lepos_mach_order_id", leposMachOrderId, "mach_id",
				machId, "mach_order_id", machOrderId, "pay_order_id", paymentOrderId, "goods_name", goodsName,
				"goods_detail", goodsDetail, "goods_provider", goodsProvider, "amount", String.valueOf(amount),
				"pay_amount", String.valueOf(payAmount), "transfer_amount", String.valueOf(transferAmount),
				"transfer_deep_amount", String.valueOf(transferDeepAmount), "application_id", storeApplicationID,
				"application_user_id", storeApplicationUserID, "application_user_name", storeApplicationUserName,
				"notify_mobile", pinPadPayNotifyMobile};
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (String[] list : new String[][] {common, fields}) {
			for (int i = 0; i + 1 < list.length; i += 2) {
				pairs.add(new BasicNameValuePair(list[i], list[i + 1] == null ? "" : list[i + 1]));
			}
		}
		ApiResult apiResult;
		try {
			long startTime = System.currentTimeMillis();
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
			AppLog.logDebug("LESHUA", SERVER_CGI + " " + cmd);
			HttpPost httppost = new HttpPost(SERVER_CGI);
			httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			if (!isWifiEnabled) {
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost != null && proxyHost.length() > 0) {
					httppost.getParams().setParameter("http.route.default-proxy",
							new HttpHost(proxyHost, Proxy.getDefaultPort()));
				}
			}
			HttpResponse httpResponse = httpClient.execute(httppost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String dataString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				AnalysisLogger.reportTiming(SERVER_CGI + "?cmd=" + cmd, startTime, System.currentTimeMillis(),
						dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}
}
