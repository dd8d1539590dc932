package com.ixdevo.android.lepos;

import android.net.Proxy;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADRetrievePassword;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.OADUserBean;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ByteReader;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.SocketHeaderUtil;
import com.ixdevo.mach.android.util.network.HttpClientFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class Device
{

	private static String	CARD_TRANS_INFO_SERVER_CGI;
	private static String	CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	private static String	OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	private static String	SMS_STORE_SERVER_CGI;
	private static String	UPDATE_SELECT_CONNCET_TYPE_CGI;
	public static String	MICROFINANCE_CHECK_CITY_SERVER_CGI;
	public static String	MACH_CHECK_AD_HIS_SERVER_CGI;
	public static String	WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI;
	public static String	WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI;
	public static String	USER_LOGIN_AD_URL;
	public static String	USER_OPEN_READ_CARD_URL;
	public static String	TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI;
	public static String	QUERY_TUITUI_MSG_COUNT_SERVER_CGI;
	public static String	QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI;
	public static String	QUERY_O2O_ORDER_COUNT_SERVER_CGI;
	public static String	QUERY_O2O_ORDER_INFO_SERVER_CGI;
	public static String	WISDOM_MALL_SERVER_CGI;
	public static String	REGISTER_HOST;
	public static int		REGISTER_PORT;
	public boolean			isWifiEnabled;

	private int device;

	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes BL, TLVBytes SFZ, TLVBytes SHOP)
	{
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getDataHelper().getStateFlag(), "0");
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(uploadpictureinfo, "Picture_Info", PreferenceManager
						.getDefaultSharedPreferences(MyApplication.getInstance())
						.getBoolean("from_promote_limit", false) || bHasActived ? "Upload_Upgrade_Pic" : "Upload"),
						false, BL, SFZ, SHOP), OACMDMerchantBaseInfo.class);
	}

	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes SFZ, TLVBytes SHOP)
	{
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getDataHelper().getStateFlag(), "0");
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(uploadpictureinfo, "Picture_Info", PreferenceManager
						.getDefaultSharedPreferences(MyApplication.getInstance())
						.getBoolean("from_promote_limit", false) || bHasActived ? "Upload_Upgrade_Pic" : "Upload"),
						false, SFZ, SHOP), OACMDMerchantBaseInfo.class);
	}

	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes SFZ)
	{
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getDataHelper().getStateFlag(), "0");
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(uploadpictureinfo, "Picture_Info", PreferenceManager
						.getDefaultSharedPreferences(MyApplication.getInstance())
						.getBoolean("from_promote_limit", false) || bHasActived ? "Upload_Upgrade_Pic" : "Upload"),
						false, SFZ), OACMDMerchantBaseInfo.class);
	}

	public ApiResult submitExamine(String sUserName, String sMobile)
	{
		OADUserBean oADUserBean = new OADUserBean();
		oADUserBean.setMobile(sMobile);
		oADUserBean.setUser_name(sUserName);
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(oADUserBean, "Examine_Info", "Examine"), false),
				OACMDMerchantBaseInfo.class);
	}

	public ApiResult retrievePassword(String sUserName, String sMobile, String sVerify_code, String sNewPassWord)
	{
		OADRetrievePassword oADRetrievePassword = new OADRetrievePassword();
		oADRetrievePassword.setMobile(sMobile);
		oADRetrievePassword.setUser_name(sUserName);
		oADRetrievePassword.setVerify_code(sVerify_code);
		oADRetrievePassword.setNew_passwd(sNewPassWord);
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(oADRetrievePassword, "Retrieve_Password", "Retrieve"), false),
				OACMDBaseBean.class);
	}

	public ApiResult sendDataToRegisterServer(byte[] b, Class<?> entityClass)
	{
		ApiResult apiResult = null;
		String ip = REGISTER_HOST;
		int port = REGISTER_PORT;
		try
		{
			InetAddress inetAddr = InetAddress.getByName(ip);
			Socket socket = new Socket(inetAddr, port);

			socket.setKeepAlive(true);
			socket.setSoTimeout(60000);

			OutputStream os = socket.getOutputStream();
			os.write(b);
			os.flush();

			InputStream is = socket.getInputStream();

			while (true)
			{
				if (!SocketHeaderUtil.waitForHeader(socket, 2))
				{
					apiResult = new ApiResult(-998);
					break;
				}

				int iRet;

				byte lenArray[] = new byte[4];
				iRet = is.read(lenArray);
				if (iRet != 4)
				{
					apiResult = new ApiResult(-998);
					break;
				}

				int iWholeLen = new ByteReader(lenArray).readIntBigEndian();
				if (iWholeLen < 0)
				{
					apiResult = new ApiResult(-998);
					break;
				}

				byte pack1[] = new byte[iWholeLen];
				iRet = is.read(pack1);

				while (iRet >= 0 && iRet < iWholeLen)
				{
					int iRead = is.read(pack1, iRet, iWholeLen - iRet);
					if (iRead < 0)
					{
						break;
					}
					iRet += iRead;
				}

				if (iRet != iWholeLen)
				{
					apiResult = new ApiResult(-998);
					break;
				}

				// 应答包：依次校验 B、C、D 段头，最后取出 D 段数据
				final byte[] header4bytes = new byte[4];
				System.arraycopy(pack1, 0, header4bytes, 0, 4);
				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_B, header4bytes))
				{
					apiResult = new ApiResult(-998);
					break;
				}

				iRet = 4;
				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				int pwd1_len = new ByteReader(header4bytes).readIntBigEndian();
				iRet += pwd1_len;

				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_C, header4bytes))
				{
					apiResult = new ApiResult(-998);
					break;
				}

				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;

				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_D, header4bytes))
				{
					apiResult = new ApiResult(-998);
					break;
				}

				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				int ans_len = new ByteReader(header4bytes).readIntBigEndian();

				if (iWholeLen < iRet + ans_len)
				{
					apiResult = new ApiResult(-998);
				}
				else
				{
					byte[] ans = new byte[ans_len];
					System.arraycopy(pack1, iRet, ans, 0, ans_len);

					apiResult = new ApiResult(ans, entityClass);
				}

				break;
			}
		}
		catch (Exception e)
		{
			apiResult = new ApiResult(-999);
		}
		return apiResult;
	}

	public ApiResult sendDataToO2OServer(String url, byte[] requtinfo, Class<?> entityClass)
	{
		ApiResult apiResult = null;

		try
		{

			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			HttpClient httpclient = HttpClientFactory.createHttpClient(httpParameters);

			AppLog.logDebug("LEPOS", url);
			HttpPost httppost = new HttpPost(url);

			ByteArrayEntity arrayEntity = new ByteArrayEntity(requtinfo);
			httppost.setEntity(arrayEntity);

			// 非 WiFi 时使用系统默认代理
			if (!isWifiEnabled)
			{
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost != null && proxyHost.length() > 0)
				{
					int proxyPort = Proxy.getDefaultPort();
					httppost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
							new HttpHost(proxyHost, proxyPort));
				}
			}

			HttpResponse httpResponse = httpclient.execute(httppost);

			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				byte[] entityByte = EntityUtils.toByteArray(httpResponse.getEntity());

				byte byte_A[] = new byte[4];
				System.arraycopy(entityByte, 0, byte_A, 0, 4);

				if (SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_A, byte_A))
				{
					int iBodyLen = entityByte.length - 4;
					byte bod[] = new byte[iBodyLen];
					System.arraycopy(entityByte, 4, bod, 0, iBodyLen);

					// 查找 D 段头，其后 8 字节起为数据
					byte[] json_bytes = null;
					for (int i = 0; i < iBodyLen - 4; i++)
					{
						byte byte_D[] = new byte[4];
						System.arraycopy(bod, i, byte_D, 0, 4);

						if (SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_D, byte_D))
						{
							json_bytes = new byte[iBodyLen - i - 8];
							System.arraycopy(bod, i + 8, json_bytes, 0, iBodyLen - i - 8);

							break;
						}
					}

					if (json_bytes != null)
					{
						apiResult = new ApiResult(json_bytes, entityClass);
					}
					else
					{
						apiResult = new ApiResult(-999);
					}
				}
				else
				{
					apiResult = new ApiResult(-998);
				}
			}
			else
			{
				apiResult = new ApiResult(-999);
			}
		}
		catch (HttpHostConnectException e)
		{
			apiResult = new ApiResult(-999, e);
		}
		catch (SocketException e)
		{
			apiResult = new ApiResult(-999, e);
		}
		catch (SocketTimeoutException e)
		{
			apiResult = new ApiResult(-999, e);
		}
		catch (IOException e)
		{
			apiResult = new ApiResult(-999, e);
		}
		catch (Exception e)
		{
			apiResult = new ApiResult(-999, e);
		}

		return apiResult;
	}

	/**
	 * 注册用户
	 */
	public ApiResult registerUser(String userName, String mobile, String password, String captcha, String userType,
			String extra)
	{
		byte[] Header = nativeFunction2229(device);
		byte[] Body = nativeFunction2239(device, userName, mobile, password, captcha, userType, extra);
		return sendSecurityPackageToTransactionServerAndReturnResultModel(Header, nativeFunction66(device), Body);
	}

	/**
	 * 注销用户
	 */
	public ApiResult unregisterUser(String userName, String mobile, String password, String captcha, String extra)
	{
		byte[] Header = nativeFunction2230(device);
		byte[] Body = nativeFunction2240(device, userName, mobile, password, captcha, extra);
		return sendSecurityPackageToTransactionServerAndReturnResultModel(Header, nativeFunction66(device), Body);
	}

	/**
	 * 修改密码
	 */
	public ApiResult changePassword(String oldPass, String newPass)
	{
		byte[] Header = nativeFunction1004(device);
		byte[] Body = nativeFunction1005(device, oldPass, newPass);

		return sendSecurityPackageToTransactionServerAndReturnResultModel(Header, nativeFunction66(device), Body);
	}

	/**
	 * 上传签名图片
	 */
	public ApiResult sendSignPic(String username, String sessionid, String merchantid)
	{
		byte[] Header = nativeFunction2026(device);
		byte[] sendData = nativeFunction2013(device, username, sessionid, merchantid);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 通过邮件发送照片
	 */
	public ApiResult sendPhotoPicByMail(String username, String sessionid, String merchantid)
	{
		byte[] Header = nativeFunction2014(device);
		byte[] sendData = nativeFunction2015(device, username, sessionid, merchantid);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 获取支付流水号
	 */
	public ApiResult getMachOrderId(Integer Amount)
	{
		byte[] Header = nativeFunction2004(device);
		byte[] sendData = nativeFunction2005(device, Amount);

		AppLog.logDebug("OrderAmount", Amount + "");
		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 获取Windoor KTV订单信息
	 */
	public ApiResult getWinddorKTVOrderId(Integer Amount, String SeatNo, String CloseSeatType, String CloseSeatUser)
	{
		byte[] Header = nativeFunction2030(device);
		byte[] sendData = nativeFunction2031(device, Amount, SeatNo, CloseSeatType, CloseSeatUser);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 获取第三方渠道支付流水号
	 */
	public ApiResult getThirdMachOrderId(Integer Amount, String Ext)
	{
		byte[] Header = nativeFunction2004(device);
		byte[] sendData = nativeFunction2029(device, Amount, Ext, "");

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	public ApiResult queryAlipayTipDialogShowStatue(String uuid, String pwd)
	{
		return sendUrlGetDataToServerReturnData(QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryTuituiMsgCount(String uuid, String pwd)
	{
		return sendUrlGetDataToServerReturnData(QUERY_TUITUI_MSG_COUNT_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryO2OOrderCount(String FMerchantId, String FUserName, String FSessionId)
	{
		return sendUrlGetDataToServerReturnData(QUERY_O2O_ORDER_COUNT_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&session_id=" + URLEncoder.encode(FSessionId) + "&merchant_id=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult queryO2OPrintOrderInfo(String FMerchantId, String FDisDealId)
	{
		return sendUrlGetDataToServerReturnData(QUERY_O2O_ORDER_INFO_SERVER_CGI + "?dis_dealid=" + URLEncoder.encode(FDisDealId) + "&merchantUid=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult tuituiCancleWechatShare(String uuid, String pwd)
	{
		return sendUrlGetDataToServerReturnData(TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryCardTransBankList(String version)
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_banks&ver=" + version);
	}

	public ApiResult queryCardTransAllData()
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_all");
	}

	public ApiResult queryCardTransBankBranchInfo(String bid)
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_branch&bid=" + bid);
	}

	public ApiResult queryCardTransBankSpecificBankBranchInfo(String bankname)
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_bank_branch&bv=" + bankname);
	}

	public ApiResult queryCardTransBankSettleTimeInfo()
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_bank_settle_time");
	}

	public ApiResult querySpecificCardTransBankOrderInfo(String orderId)
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=ykpay.app.transfer&cmd=query_order&order_id=" + URLEncoder.encode(orderId));
	}

	public ApiResult oldQuerySpecificCardTransBankOrderInfo(String orderId)
	{
		return sendUrlGetDataToServerReturnData(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI	+ "?s=leshua.app.transfer&cmd=query_order&order_id=" + URLEncoder.encode(orderId));
	}

	public ApiResult queryMonitorInfo(String session_id, String merchant_id, String uin, String begin, String end)
	{
		return sendUrlGetDataToServerReturnData(WISDOM_MALL_SERVER_CGI + "getMonitorInfo.do?session_id=" + URLEncoder.encode(session_id) + "&merchant_id=" + URLEncoder.encode(merchant_id)+ "&uin=" + URLEncoder.encode(uin) + "&begin=" + URLEncoder.encode(begin) + "&end=" + URLEncoder.encode(end));
	}

	public ApiResult queryCardConsumeList(String session_id, String merchant_id, String uin, String page, String page_size, String condition_text, String begin, String end)
	{
		return sendUrlGetDataToServerReturnData(WISDOM_MALL_SERVER_CGI+"getCardConsumeList.do?session_id="+URLEncoder.encode(session_id)+"&merchant_id="+URLEncoder.encode(merchant_id)+"&uin="+URLEncoder.encode(uin)+"&page="+URLEncoder.encode(page)+"&page_size="+URLEncoder.encode(page_size)+"&condition_text="+URLEncoder.encode(condition_text)+"&begin="+URLEncoder.encode(begin)+"&end="+URLEncoder.encode(end));
	}

	public ApiResult logoutCard(String session_id, String merchant_id, String uin, String card_seri)
	{
		return sendUrlGetDataToServerReturnData(WISDOM_MALL_SERVER_CGI+"logoutCard.do?session_id="+URLEncoder.encode(session_id)+"&merchant_id="+URLEncoder.encode(merchant_id)+"&uin="+URLEncoder.encode(uin)+"&card_seri="+URLEncoder.encode(card_seri));
	}

	public ApiResult queryMerchantRemainSmsCount(String uid)
	{
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"getSMSBalance.do?FMerchantId="+URLEncoder.encode(uid));
	}

	public ApiResult querySmsStoreChargePackegeInfo()
	{
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"getSMSPackages.do");
	}

	public ApiResult querySmsStoreSmsTemplateInfo()
	{
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"getSMSTemplate.do");
	}

	public ApiResult createSmsStoreOrder(String uid, String id)
	{
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"getSMSOrders.do?FMerchantId="+URLEncoder.encode(uid)+"&packagesId="+URLEncoder.encode(id));
	}

	public ApiResult sendSmsStoreSms(String uid, String phone, String content)
	{
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"sendSMS.do?FMerchantId="+URLEncoder.encode(uid)+"&number="+URLEncoder.encode(phone)+"&txt="+URLEncoder.encode(content));
	}

	public ApiResult queryCardTransBankOrderListInfo(String sessionId, String lastOrderId, Integer pageSize)
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=ykpay.app.transfer&cmd=query_order_list&count=" + pageSize + "&time=" + URLEncoder.encode(lastOrderId) + "&name=" + sessionId);
	}

	public ApiResult queryOldCardTransBankOrderListInfo(String sessionId, String lastOrderId, Integer pageSize)
	{
		return sendUrlGetDataToServerReturnData(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=leshua.plat&cmd=query_transfer_orders&count=" + pageSize + "&start_time=" + URLEncoder.encode(lastOrderId) + "&name=" + sessionId);
	}

	public ApiResult checkMachCanUseMicrofinance(String FUserName, String FUserPwd)
	{
		return sendUrlGetDataToServerReturnData(MICROFINANCE_CHECK_CITY_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult checkMachHaveAdHis(String FUserName, String FUserPwd)
	{
		return sendUrlGetDataToServerReturnData(MACH_CHECK_AD_HIS_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult updateSelectConnectType(String FUserName, String FMerchantId, String FType)
	{
		String strSrc = "www.pos-vendor.example" + FUserName + FMerchantId;
		String sign = PosCommonUtils.md5HexUpper(strSrc);
		if (sign == null || sign.equals(""))
		{
			return new ApiResult(-999);
		}
		else
		{
			return sendUrlGetDataToServerReturnData(UPDATE_SELECT_CONNCET_TYPE_CGI + "?userName=" + URLEncoder.encode(FUserName) + "&FMerchantId=" + URLEncoder.encode(FMerchantId) + "&apptype=10031&applicationType=" + URLEncoder.encode(FType) + "&sign=" + URLEncoder.encode(sign));
		}
	}

	public ApiResult getWechatOpenFeeInfo(String FUserName, String FUserPwd)
	{
		return sendUrlGetDataToServerReturnData(WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult createWechatOpenOrder(String FUserName, String FUserPwd, String FAmount, String FMerchantId)
	{
		return sendUrlGetDataToServerReturnData(WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd) + "&amount=" + URLEncoder.encode(FAmount) + "&FMerchantId=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult getUserLoginContentAd()
	{
		return sendUrlGetDataToServerReturnData(USER_LOGIN_AD_URL);
	}

	public ApiResult queryUserOpenReadCardAdStatue(String FUserName)
	{
		return sendUrlGetDataToServerReturnData(USER_OPEN_READ_CARD_URL + "?FUserName=" + URLEncoder.encode(FUserName));
	}

}
