/*
 * Maps a server function name to the class its response should be parsed into. Two static tables
 * are filled once when the class loads. beanMap pairs names with result classes. exceptMap lists
 * names whose results have no class, and only its keys are read. getFunctionBean checks exceptMap
 * first, then beanMap, and otherwise falls back to BaseBean, so every name yields either null or a
 * class.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.HashMap;
import java.util.Map;

public class Function2Bean {

	/**
	 * Name-to-class table read by getFunctionBean. Several names share one class; for example,
	 * every pay request variant maps to PayResultBean. The table is public, static and mutable, so
	 * a put from anywhere changes the lookup for all callers.
	 */
	public static Map<String, Class> beanMap = new HashMap<String, Class>();
	/**
	 * Only the keys matter here: getFunctionBean tests containsKey, so the null values are never
	 * read. A name listed here returns null even if beanMap also holds it.
	 */
	public static Map<String, Class> exceptMap = new HashMap<String, Class>();

	static {
		// Entries are written once in this static block, before any lookup can run. Putting the
		// same name twice would keep only the last class, since HashMap.put replaces the value.
		beanMap.put("userLogin", UserLoginBean.class);
		beanMap.put("userLoginByVerifyCode", UserLoginBean.class);
		beanMap.put("checkCardBalance", QueryBalanceResultBean.class);
		beanMap.put("getMachOrderId", GetMachOrderIdBean.class);
		beanMap.put("getThirdMachOrderId", GetMachOrderIdBean.class);
		beanMap.put("orderQuery", TransactionOrderBean.class);
		beanMap.put("getCommunicationPara", QueryAppConfigResultBean.class);
		beanMap.put("querySpecificOrderInfo", TransactionOrderBean.class);
		beanMap.put("getMachInfo", MachInfoBean.class);
		beanMap.put("queryMachSettledData", MachSettmentListBean.class);
		beanMap.put("queryUserFeedBack", UserFeedBackListBean.class);
		beanMap.put("payRequest", PayResultBean.class);
		beanMap.put("queryPayRecord", ApplicationPayRecordBean.class);
		beanMap.put("payByLeshuaWithPinpad", PayResultBean.class);

		beanMap.put("queryUserPushInfo", QueryUserPushInfoResultBean.class);
		beanMap.put("queryMachBindLeposDeviceList", QueryMachBindDeviceListResult.class);
		beanMap.put("machBindLeposDevice", MachBindResultBean.class);
		beanMap.put("machBindLeposDeviceForTradition", MachBindResultBean.class);
		beanMap.put("revokeTransRequest", RevokeResultBean.class);
		beanMap.put("zhognciRevokeTransRequest", RevokeResultBean.class);
		beanMap.put("queryCardTransBankList", QueryCardTransBankListBean.class);
		beanMap.put("queryCardTransAllData", QueryCardTransAllDataBean.class);

		beanMap.put("queryCardTransBankBranchInfo", QueryCardTransBankBranchInfoBean.class);
		beanMap.put("queryCardTransBankSettleTimeInfo", QueryCardTransBankSettleTimeInfoBean.class);
		beanMap.put("querySpecificCardTransBankOrderInfo", CardTranOrderItem.class);
		beanMap.put("queryCardTransBankSpecificBankBranchInfo", QueryCardTransBankBranchInfoBean.class);
		beanMap.put("queryMerchantRemainSmsCount", QueryMerchantRemainSmsCountBean.class);
		beanMap.put("querySmsStoreChargePackegeInfo", QuerySmsStorePackegeBean.class);
		beanMap.put("querySmsStoreSmsTemplateInfo", QuerySmsStoreSmsTemplateBean.class);
		beanMap.put("createSmsStoreOrder", CreateSmsStoreOrderBean.class);
		beanMap.put("leshuaCreateLeposOrder", LeshuaCreateLeposOrderResultBean.class);
		beanMap.put("getPinPadInfoByPinpadIds", BlutoothStatueResultBean.class);
		beanMap.put("updateSelectConnectType", BaseBean.class);
		beanMap.put("queryCardTransBankOrderListInfo", ApplicationPayRecordBean.class);
		beanMap.put("upLoadFileToAdWebServer", UploadAdPhotoBean.class);
		beanMap.put("getWechatOpenFeeInfo", GetWechatOpenFeeInfoResultBean.class);
		beanMap.put("createWechatOpenOrder", CreateWechatOpenOrder.class);
		beanMap.put("getWechatPayTdCode", GetWechatPayTdCodeResultBean.class);
		beanMap.put("getUserLoginContentAd", GetUserLoginContentAdResultBean.class);
		beanMap.put("queryUserOpenReadCardAdStatue", QueryUserOpenReadCardAdStatueResultBean.class);
		beanMap.put("getAlipayPayTdCode", GetWechatPayTdCodeResultBean.class);

		beanMap.put("newPayRequest", PayResultBean.class);
		beanMap.put("newPayByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("checkICCardBalance", QueryBalanceResultBean.class);
		beanMap.put("ICCardPayRequest", PayResultBean.class);
		beanMap.put("ICCardPayByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("ICCardRevokeTransRequest", RevokeResultBean.class);
		beanMap.put("getShareLoginToken", GetShareLoginTokenResultBean.class);
		beanMap.put("authShareLoginToken", UserLoginBean.class);
		beanMap.put("upLoadFileToTuiTuiWebServer", UploadAdPhotoBean.class);
		beanMap.put("tuituiCancleWechatShare", BaseBean.class);
		beanMap.put("queryTuituiMsgCount", QueryTuituiMsgCountResultBean.class);
		beanMap.put("queryAlipayTipDialogShowStatue", QueryAlipayTipDialogShowStatueResultBean.class);
		beanMap.put("getWinddorKTVOrderId", GetMachOrderIdBean.class);
		beanMap.put("updateWechatGoodsType", BaseBean.class);

		beanMap.put("upLoadFileToWebServer", UploadAdPhotoBean.class);
		beanMap.put("oldQuerySpecificCardTransBankOrderInfo", QueryCardTransOrderBean.class);
		beanMap.put("queryO2OOrderCount", O2OOrderNumberInfo.class);
		beanMap.put("queryO2OPrintOrderInfo", O2OPrintOrderInfo.class);

		beanMap.put("machUnbindLedDevice", QueryMachBindLedDeviceListResult.class);
		beanMap.put("queryBindLedDeviceList", QueryMachBindLedDeviceListResult.class);
		beanMap.put("queryLedData", LedAdInfoBean.class);
		beanMap.put("addLedAd", LedAdInfoBean.class);
		beanMap.put("modifyLedAd", LedAdInfoBean.class);
		beanMap.put("machBindLedDevice", BindLedDeviceInfoBean.class);

		beanMap.put("hongbaoQueryHongbaoList", HongbaoQueryListBean.class);
		beanMap.put("hongbaoQueryBindIbeaconDeviceList", LeshuaXiaoiBean.class);
		beanMap.put("hongbaoQuerySendRecord", HongbaoSendRecordBean.class);
		beanMap.put("hongbaoBindIbeaconDevice", IbeaconBean.class);
		beanMap.put("hongbaoQueryHongbaoStatisticsTotal", HongbaoStatisticsBean.class);
		beanMap.put("queryLedStatisticsData", LedStatisticsBean.class);
		beanMap.put("ledCheckMerchantPic", LedHandheldPhotoBean.class);
		beanMap.put("ledCheckOpen", LedCheckOpenBean.class);

		beanMap.put("queryMachWechatShakeStatue", WechatShakeStatueBean.class);
		beanMap.put("uploadMachWechatShakeInfo", WechatShakeStatueBean.class);

		beanMap.put("couponAdd", CouponAddBean.class);
		beanMap.put("couponInfo", CouponInfoBean.class);

		// Every printer operation except the list query maps to BaseBean, the same class the
		// fallback returns. Dropping those entries would therefore not change what getFunctionBean
		// gives for them.
		beanMap.put("bindGprsPrinter", BaseBean.class);
		beanMap.put("verifyGprsPrinter", BaseBean.class);
		beanMap.put("unBindGprsPrinter", BaseBean.class);
		beanMap.put("queryBindGprsPrinterList", QueryGprsPrinterResultBean.class);
		beanMap.put("setGprsPrinter", BaseBean.class);
		beanMap.put("gprsPrintDeal", BaseBean.class);

		beanMap.put("wechatShakeOpen", WechatShakeOpenBean.class);
		beanMap.put("GetTuiTuiUpdateInfo", TuiTuiUpdateInfoBean.class);
		beanMap.put("wechatShakeQueryH5PageInfo", H5PageList.class);
		beanMap.put("wechatShakeUploadH5PageInfo", H5PageUploadBean.class);
		beanMap.put("queryMonitorInfo", MonitorInfoBean.class);
		beanMap.put("queryH5PagesList", PageListBean.class);
		beanMap.put("queryCardConsumeList", CardConsumeListBean.class);
		beanMap.put("logoutCard", BaseBean.class);
		beanMap.put("operateIbeaconH5Pages", BaseBean.class);


		beanMap.put("zhongciPayRequest", PayResultBean.class);
		beanMap.put("zhongciPayByLeshuaWithPinpad", PayResultBean.class);
		beanMap.put("zhongciICPayByLeshuaWithPinpad", PayResultBean.class);


		// 以下函数没有对应的结果 bean，getFunctionBean 返回 null
		exceptMap.put("getCreditCardSupportBankList", null);
		exceptMap.put("getSMSCheckCode", null);
		exceptMap.put("queryRealNamePaymentBindCard", null);
		exceptMap.put("checkCreditUsedHistory", null);
		exceptMap.put("realnamePayAuthentication", null);
		exceptMap.put("realnamePayAuthenticationForChecked", null);
		exceptMap.put("getRealNamePayBoundCardList", null);

		exceptMap.put("realnamePayApplication", null);
		exceptMap.put("realnamePayUploadIDCard", null);
		exceptMap.put("realnameQueryApplicationState", null);

		exceptMap.put("doRealnamePayment", null);
		exceptMap.put("queryRealNamepayHistoryList", null);
		exceptMap.put("getRealNamepayHistoryItemDetail", null);
		exceptMap.put("getRealNamepayResult", null);
		exceptMap.put("doRealNamepayCreditCardUnbingding", null);

		exceptMap.put("queryQuickenLoansStatus", null);
		exceptMap.put("sendIDCardToQuickenLoansServer", null);
		exceptMap.put("checkQuickenLoansUserPos", null);
		exceptMap.put("queryQuickenLoansUserCreditInfo", null);
		exceptMap.put("doQuickenLoansSendCreditAndApply", null);
		exceptMap.put("queryQuickenLoansClosedBillList", null);
		exceptMap.put("getQuickenLoansOrderId", null);
		exceptMap.put("doQuickenLoansRepayment", null);
		exceptMap.put("payQuickenLoans", null);
		exceptMap.put("doDeleteQuickenLoansCreditInfo", null);

		exceptMap.put("getOrderTicketQRCode", null);

		exceptMap.put("getAdMessage", null);
		exceptMap.put("checkCardBalanceByZhongci", null);
		exceptMap.put("queryBitFlag", null);
		exceptMap.put("updateBitFlag", null);
		exceptMap.put("uploadHeadPicSrc", null);
		exceptMap.put("checkVersion", null);
		exceptMap.put("getDownloadApkUrl", null);

		// "login" is distinct from "userLogin": this entry makes the former resolve to null, while
		// the latter resolves to UserLoginBean.
		exceptMap.put("login", null);
		exceptMap.put("createMobileStoreOrder", null);
		exceptMap.put("createLeShuaAlipayDirectRechargeOrder", null);
		exceptMap.put("createLeShuaAlipayCodeStoreOrder", null);
		exceptMap.put("createCreditCardRepaymentOrder", null);
		exceptMap.put("createUserNetPreordainOrder", null);
		exceptMap.put("createCardTransOrder", null);
		exceptMap.put("queryAppFeeRate", null);
		exceptMap.put("queryCreditCardRepaymentBankList", null);
		exceptMap.put("queryCreditCardRepaymentBankListVersion", null);
		exceptMap.put("checkTenpayIDAndName", null);
		exceptMap.put("queryFangTeProductVersion", null);
		exceptMap.put("queryFangTeProduct", null);
		exceptMap.put("downloadFangTeProductXml", null);
		exceptMap.put("downloadQMoneyStoreXml", null);
		exceptMap.put("resendAlipayCode", null);
		exceptMap.put("getMobileStorePreferentialInfo", null);
		exceptMap.put("queryNetPreordainOrder", null);
		exceptMap.put("queryBankSupport", null);
		exceptMap.put("tenpayNetOrderPayCheckCode", null);
		exceptMap.put("getTenpayNetOrderPayResult", null);
		exceptMap.put("payForFastPayment", null);
		exceptMap.put("createLeShuaShortIDFromTenpay", null);


		exceptMap.put("queryWechatPayResult", null);
		exceptMap.put("queryAlipayPayResult", null);

		exceptMap.put("queryO2OLed", null);
		exceptMap.put("o2oUploadPictureInfo", null);
		exceptMap.put("sendVerifyCodeForLogin", null);
		exceptMap.put("hongbaoAddHongbao", null);

	}

	/**
	 * Resolves the result class in three tiers: a key in exceptMap gives null, a key in beanMap
	 * gives its mapped class, and any other name gives BaseBean. Callers must treat null as the
	 * no-bean case. Examples: "getSMSCheckCode" returns null, "orderQuery" returns
	 * TransactionOrderBean, and an unlisted "fooBar" returns BaseBean.
	 */
	public static Class getFunctionBean(String functionName) {
		// This check runs before the beanMap lookup, which lets exceptMap override a name.
		// containsKey is needed because every value stored there is null, so get could not tell a
		// listed name from an unlisted one.
		if (exceptMap.containsKey(functionName)) {
			return null;
		} else {
			// A null functionName is not an error: HashMap accepts null in containsKey and get,
			// finds no entry, and the method falls through to BaseBean.
			Class className = beanMap.get(functionName);
			if (className != null) {
				return className;
			} else {
				// Unlisted names get the shared base class rather than null, which keeps null
				// reserved for exceptMap entries.
				return BaseBean.class;
			}
		}
	}

}
