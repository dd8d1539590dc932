package com.ixdevo.android.lepos;
import android.net.Proxy;
import android.os.Build;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.network.HttpClientFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.XML;

/**
 * Network client for the POS app. Every native call takes the device field as its first argument.
 * The static URL fields must be assigned before use, since the builders concatenate them as they
 * are. isWifiEnabled decides whether the system proxy is applied.
 */
public class Device {
	private static String UPLOAD_FILE_SERVER_CGI;
	private int device;
	
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;
	public static String QUERY_O2O_LED;
	public static String UPDATE_APK_DOWNLOAD_URL;

	public static String QUICKEN_LOANS_ROOT;
	
	public static String ORDER_TICKET_QR_CODE;
		
	public boolean isWifiEnabled;
	
	/**
	 * Posts key and value joined by '|' as form field "p". Any non-200 status or exception becomes
	 * ApiResult(-999).
	 */
	public ApiResult upLoadFileToWebServer(String key, String value, String uploadServerUrl ){
		ApiResult apiResult;
		String sendData = key + "|" + value;
		try {
			long startTime = System.currentTimeMillis();
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			HttpClient httpClient = HttpClientFactory
					.createHttpClient(httpParams);
			AppLog.logDebug("LEPOS", uploadServerUrl);
			HttpPost httppost = new HttpPost(uploadServerUrl);
			List<NameValuePair> nameList = new ArrayList<NameValuePair>();
			nameList.add(new BasicNameValuePair("p", sendData));
			httppost.setEntity(new UrlEncodedFormEntity(nameList, "UTF-8"));
			// On mobile data the system default proxy is set on this request; with Wi-Fi on, or no
			// proxy host configured, the request goes direct.
			if(!isWifiEnabled){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0 ){
					int proxyPort = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httppost.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httppost);
			StringBuffer sb = new StringBuffer();

			// Only 200 counts as success; other 2xx codes also give -999.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				sb.append(EntityUtils.toString(httpResponse.getEntity()));
				String dataString = new String(sb);
				// Timing is reported under TUITUI_UPLOAD_PHOTO_SERVER_CGI whatever uploadServerUrl
				// is passed.
				AnalysisLogger.reportTiming(TUITUI_UPLOAD_PHOTO_SERVER_CGI, startTime,
						System.currentTimeMillis(), sb.toString());
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}
	
	/**
	 * The caller's pairs are form-encoded as UTF-8 and posted; 60 s for both connect and read.
	 */
	public ApiResult postUrlGetDataToServerReturnData(String url, List<NameValuePair> pairs) {
		ApiResult apiResult;
		try {
			long startTime = System.currentTimeMillis();
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					60000);
			HttpConnectionParams.setSoTimeout(httpParams,
					60000);
			HttpClient httpClient = HttpClientFactory
					.createHttpClient(httpParams);
			AppLog.logDebug("LEPOS", url);
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(pairs,
					"UTF-8"));
			if(!isWifiEnabled){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0 ){
					int proxyPort = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httppost.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httppost);
			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				sb.append(EntityUtils.toString(httpResponse.getEntity()));
				String dataString = new String(sb);
				AnalysisLogger.reportTiming(url, startTime,
						System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}
	
	/**
	 * GETs the URL. The connect timeout is 20 s, shorter than the 60 s used by the POST methods;
	 * the read timeout is still 60 s.
	 */
	public ApiResult sendUrlGetDataToServerReturnData(String url) {
		ApiResult apiResult;
		String dataString;
		StringBuilder absoluteURL = new StringBuilder();
		HttpEntity entity;

		BasicHttpParams params = new BasicHttpParams();
		absoluteURL.append(url);

		long startTime = System.currentTimeMillis();
		HttpConnectionParams.setConnectionTimeout(params,
				20000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpClient httpClient = HttpClientFactory.createHttpClient(params);
		AppLog.logDebug("LEPOS", absoluteURL.toString());
		HttpGet httpGet = new HttpGet(absoluteURL.toString());
		if(!isWifiEnabled){
			String proxyHost = Proxy.getDefaultHost();
			if(proxyHost!=null && proxyHost.length()>0){
				int proxyPort = Proxy.getDefaultPort();
				HttpHost proxy = new HttpHost(proxyHost, proxyPort);
				httpGet.getParams().setParameter("http.route.default-proxy", proxy);
			}
		}
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				entity = httpResponse.getEntity();
				InputStream is = entity.getContent( );
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String line;
				// readLine drops the line breaks, so the body reaches XML.toJSONObject or the
				// caller as one joined line.
				while (( line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close( );
				is.close( );

				// 这两个接口返回 XML，转换为 JSON 字符串
				if(url.startsWith(QUERY_O2O_LED)){
					JSONObject jsonObj = XML.toJSONObject(new String(sb));
					dataString = jsonObj.toString();
				}else if(url.equals(UPDATE_APK_DOWNLOAD_URL)){
					JSONObject jsonObj = XML.toJSONObject(new String(sb));
					dataString = jsonObj.toString();
				}else{
					dataString = new String(sb);
				}
				AnalysisLogger.reportTiming(url, startTime,
						System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}
	
	/**
	 * Streams the file as raw octets to UPLOAD_FILE_SERVER_CGI, named after the device model,
	 * uploadType and a second-resolution timestamp. A null UPLOAD_FILE_SERVER_CGI makes the path
	 * start with "null" and ends as -999.
	 */
	public ApiResult uploadFile(String filePath, String uploadType) {
		int res = 0;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date=new Date();

		String time = simpleDateFormat.format(date);
		String filename = Build.MODEL + "_" + uploadType + "_" + time + ".data";
		// URLEncoder turns spaces into '+', and a literal '+' in the model name is already %2B, so
		// this replace only touches encoded spaces. For example, "Nexus 5_log_<time>.data" becomes
		// "Nexus%205_log_<time>.data".
		filename = URLEncoder.encode(filename);
		filename = filename.replaceAll("\\+", "%20");
		URL url = null;
		HttpURLConnection con = null;
		DataOutputStream dos = null;
		InputStream input = null;
		String path = UPLOAD_FILE_SERVER_CGI + "?filename=" + filename;
		ApiResult apiResult;
		long startTime = System.currentTimeMillis();	
		
		byte[] buf = new byte[10240];
		try{
			input = new FileInputStream(filePath);
			// available() is read before the first read, so it is taken while the whole file is
			// still unread.
			String coentLen = input.available()+"";
			url = new URL(path);
			con = HttpClientFactory.openConnection(url);
			// 10 s timeouts, much shorter than the 60 s used elsewhere, and they also bound the
			// whole body write.
			con.setReadTimeout(10000);
			con.setConnectTimeout(10000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Coentent_Length", coentLen);
			con.setRequestProperty("Content-Type", "application/octet-stream");

			dos = new DataOutputStream(con.getOutputStream());

			int len = 0;
			// Copies in 10 KB chunks, writing only the len bytes each read returned.
			while( (len = input.read(buf)) != -1 ) {
				dos.write(buf, 0, len);
			}

			input.close();
			dos.flush();
			dos.close();
			res = con.getResponseCode();
			if (res == 200) {
				input = con.getInputStream();
				int ch;
				StringBuffer sb = new StringBuffer();
				// Each byte is appended as one char, so the response is read as single-byte
				// characters rather than decoded as UTF-8.
				while( (ch = input.read()) != -1) {
					sb.append((char)ch);
				}
				String dataString = sb.toString();
				AnalysisLogger.reportTiming(path, startTime, System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(new String(sb));
			} else {
				apiResult = new ApiResult(-999);
			}
		}catch (Exception e){
			// Unlike the HttpClient methods, the exception is not attached to the -999 result
			// here.
			e.printStackTrace();
			apiResult = new ApiResult(-999);
		}
		
		return apiResult;
	}

	public ApiResult getOrderTicketQRCode(String currentOrderTicketSN){
		StringBuffer sb = new StringBuffer();
		// orderId is appended without URL encoding.
		sb.append(ORDER_TICKET_QR_CODE).append("?orderId=").append(currentOrderTicketSN);			
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	/**
	 * userSessionID is not passed to either native call.
	 */
	public ApiResult getCreditCardSupportBankList(String userSessionID) {
		byte[] hisBytes = nativeFunction1066(device);
		byte[] dataBytes = nativeFunction1067(device);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult getSMSCheckCode(String userSessionID, String userPhone) {
		byte[] hisBytes = nativeFunction1068(device);
		byte[] dataBytes = nativeFunction1069(device, userSessionID, userPhone);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult queryRealNamePaymentBindCard(String userSessionID) {
		byte[] hisBytes = nativeFunction1060(device);
		byte[] dataBytes = nativeFunction1061(device);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult checkCreditUsedHistory(String userSessionID) {
		byte[] hisBytes = nativeFunction1062(device);
		byte[] dataBytes = nativeFunction1063(device, userSessionID);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult realnamePayAuthentication(String userSessionID, String cardHolderName, String ID, String expireDate, String creditType, 
			String bindCardType, String creditCardNum, String CVV2, String phoneNumber, String phoneCheckCode, String bankCode) {
		byte[] hisBytes = nativeFunction1054(device);
		byte[] dataBytes = nativeFunction1055(device, userSessionID, cardHolderName, ID, expireDate, creditType, bindCardType, creditCardNum, CVV2, phoneNumber, phoneCheckCode, bankCode);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult realnamePayAuthenticationForChecked(String userSessionID, String equipId) {
		byte[] hisBytes = nativeFunction1072(device);
		byte[] dataBytes = nativeFunction1073(device, userSessionID, equipId);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult realnamePayApplication(String userId, String userSessionID, String email, String url) {
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, email, url);
	}
	
	public ApiResult realnamePayUploadIDCard(String userId, String userSessionID, String base64ImgStr, String serverDataUrl) {
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, base64ImgStr, serverDataUrl);
	}
	
	public ApiResult realnameQueryApplicationState(String userId, String userSessionID, String serverDataUrl) {
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, null, serverDataUrl);
	}
	
	public ApiResult doRealnamePayment(String creditCardNum, Integer amount, String ID, String creditCardHolderName, String cardValidDate, String phoneNumber, String payPurpose, String userID,
			Integer calculateType, Integer freeRate, String phoneCheckCode, String paySN, Integer useStatOnly) {
		byte[] hisBytes = nativeFunction1058(device);
		AppLog.logDebug("OrderAmount", "Real Name Pay" + amount);
		// The literal "1" is passed between paySN and useStatOnly on every call.
		byte[] dataBytes = nativeFunction1059(device, creditCardNum, amount, ID, creditCardHolderName, cardValidDate, phoneNumber, payPurpose, userID,
				calculateType, freeRate, phoneCheckCode, paySN, "1", useStatOnly);
			
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult queryRealNamepayHistoryList(Integer size, Integer index, String userId, String sessionId, String datatime) {
		byte[] histBytes = nativeFunction2036(device);
		byte[] dataBytes = nativeFunction2037(device, size, index, userId, sessionId, datatime);
		return sendCommandPackageToRealnamePayServerAndReturnResultModel(6, histBytes, dataBytes);
	}
	
	public ApiResult getRealNamepayHistoryItemDetail(String orderID) { 
		byte[] histBytes = nativeFunction1064(device);
		byte[] dataBytes = nativeFunction1065(device, orderID);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult getRealNamepayResult(String orderID) {
		// Same native calls as getRealNamepayHistoryItemDetail, so both send identical requests
		// for a given orderID.
		byte[] histBytes = nativeFunction1064(device);
		byte[] dataBytes = nativeFunction1065(device, orderID);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult doRealNamepayCreditCardUnbingding(String creditCardToUnbingding) {
		byte[] histBytes = nativeFunction1056(device);
		byte[] dataBytes = nativeFunction1057(device, creditCardToUnbingding);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	private ApiResult postSecurityPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, int sessionID, byte[] dataPackage) {
		return postDataToServer(type, hisPackage, intToFourByte(sessionID), dataPackage);
	}
	
	private ApiResult sendCommandPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, byte[] dataPackage) {
		ApiResult apiResult;
		byte[] serverIPPackage = new byte[1];
		// The four-byte field carries the data package length, not a session ID; a 300-byte
		// package sends a field for 300. The one-byte array is passed as the fifth argument.
		apiResult = sendDataToServer(type, hisPackage, intToFourByte(dataPackage.length), dataPackage, serverIPPackage);
		
		return apiResult;
	}
	
	/**
	 * Every real-name call that goes through here uses type 6 and puts nativeFunction66(device)
	 * into the four-byte field in place of a length.
	 */
	private ApiResult sendSecurityPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, int sessionID, byte[] dataPackage) {
		return sendDataToServer(type, hisPackage, intToFourByte(sessionID), dataPackage);
	}
	
	/**
	 * Form-posts user identity plus one optional field, as UTF-8, with 60 s timeouts.
	 */
	public ApiResult sendPostDataToRealnamePayWebServer(String userId, String userSessionID, String email, String serverDataUrl) {
		ApiResult apiResult;
		try {
			long startTime = System.currentTimeMillis();
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					60000);
			HttpConnectionParams.setSoTimeout(httpParams,
					60000);
			HttpClient httpClient = HttpClientFactory
					.createHttpClient(httpParams);
			AppLog.logDebug("LEPOS", serverDataUrl);
			HttpPost httppost = new HttpPost(serverDataUrl);
			List<NameValuePair> nameList = new ArrayList<NameValuePair>();
			nameList.add(new BasicNameValuePair("username", userId));
			nameList.add(new BasicNameValuePair("session_id", userSessionID));
			// A null value adds no third field, so realnameQueryApplicationState posts only
			// username and session_id.
			if (email != null) {
				// startsWith takes a literal, not a pattern, so this matches only a value that
				// begins with a backslash followed by '|'; any other value, such as the base64
				// image from realnamePayUploadIDCard, goes out as idcardHandImg.
				if ((email.startsWith("\\|"))) {
					nameList.add(new BasicNameValuePair("p", email));		 			
				} else {
					nameList.add(new BasicNameValuePair("idcardHandImg", email));		 
				}
			}
			
			httppost.setEntity(new UrlEncodedFormEntity(nameList, "UTF-8"));	
						
			if(!isWifiEnabled){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0 ){
					int proxyPort = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httppost.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httppost);
			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				sb.append(EntityUtils.toString(httpResponse.getEntity()));
				String dataString = new String(sb);
				AnalysisLogger.reportTiming(serverDataUrl, startTime,
						System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}

	/**
	 * 根据用户名、session_id查询用户信贷信息
	 * 
	 * @param usernameString
	 * @param sessionIDString
	 * @return
	 */
	public ApiResult queryQuickenLoansUserCreditInfo(String usernameString, String sessionIDString) {
		StringBuffer absoluteURL = new StringBuffer();
		// URLEncoder.encode throws on null, so usernameString must be non-null. Only the username
		// is encoded; sessionid and the other values are appended as given. The same holds for the
		// loan methods below.
		usernameString = URLEncoder.encode( usernameString );
		absoluteURL.append(QUICKEN_LOANS_ROOT).append("/user/user-credit-info.do");
		absoluteURL.append("?").append("username=").append(usernameString).append("&");
		absoluteURL.append("sessionid=").append(sessionIDString);

		System.out.println("查询用户信用信息 URL = " + absoluteURL.toString());
	
		return sendUrlGetDataToServerReturnData(absoluteURL.toString());
	}
			
	/**
	 * 向借贷平台发送用户信贷信息并进行速贷申请
	 * 
	 * @param usernameString
	 * @param sessionIDString
	 * @param type : 0->提交申请资料，其他->按类型发送信贷信息
	 * @param sendDataString
	 * @return
	 */
	public ApiResult doQuickenLoansSendCreditAndApply(String usernameString, String sessionIDString, Integer type, String sendDataString) {

		StringBuffer absoluteURL = new StringBuffer();
		usernameString = URLEncoder.encode( usernameString );
		
		long startTime = System.currentTimeMillis();
		// type is unboxed here, outside the try, so a null type throws instead of returning -999.
		// Zero posts application material with a fixed v=2.0.0; any other value goes to the credit
		// info endpoint with type passed through.
		if (type == 0) {
			absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/save_loan_material.do");
			absoluteURL.append("?").append("username=").append(usernameString).append("&");
			absoluteURL.append("sessionid=").append(sessionIDString);
			absoluteURL.append("&v=2.0.0");
		} else {
			absoluteURL.append(QUICKEN_LOANS_ROOT).append("/user/sava_creditinfo.do");
			absoluteURL.append("?").append("username=").append(usernameString).append("&");	
			absoluteURL.append("sessionid=").append(sessionIDString);		
			absoluteURL.append("&").append("type=").append(type);
		}
		
		ApiResult apiResult;
		AppLog.logDebug("LEPOS", sendDataString);
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					60000);
			HttpConnectionParams.setSoTimeout(httpParams,
					60000);
			HttpClient httpClient = HttpClientFactory
					.createHttpClient(httpParams);
			AppLog.logDebug("LEPOS", absoluteURL.toString());
			HttpPost httppost = new HttpPost(absoluteURL.toString());
	
			// The body is sent as a raw UTF-8 string, not form-encoded.
			httppost.setEntity(new StringEntity(sendDataString, "UTF-8"));

			if(!isWifiEnabled){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0 ){
					int proxyPort = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httppost.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httppost);
			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				sb.append(EntityUtils.toString(httpResponse.getEntity()));
				String dataString = new String(sb);
				AnalysisLogger.reportTiming(absoluteURL.toString(), startTime,
						System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			// The exception is dropped here, so callers see only -999.
			apiResult = new ApiResult(-999);
		}

		return apiResult;
	}
	
	
	/**
	 * 查询商户速贷状态
	 * 
	 * @param usernameString
	 * @param sessionIDString
	 * @return
	 */
	public ApiResult queryQuickenLoansStatus(String usernameString, String sessionIDString) {

		StringBuffer absoluteURL = new StringBuffer();
		usernameString = URLEncoder.encode( usernameString );
	
		absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/query_loan_status.do");
		absoluteURL.append("?").append("username=").append(usernameString).append("&");	
		absoluteURL.append("sessionid=").append(sessionIDString);		
		// The version parameter differs from the v=2.0.0 sent with the loan application.
		absoluteURL.append("&v=2.1.0");

		System.out.println("查询商户速贷状态 URL = " + absoluteURL.toString());
		
		return sendUrlGetDataToServerReturnData(absoluteURL.toString());
	}
	
    /**
     * 查询当日用户流水
     * @param usernameString
     * @param sessionIDString
     * @param MAC
     * @return
     */
    public ApiResult checkQuickenLoansUserPos(String usernameString, String sessionIDString, String MAC) {
        StringBuffer absoluteURL = new StringBuffer();
        usernameString = URLEncoder.encode( usernameString );

        absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/check_user_pos.do");
        absoluteURL.append("?").append("username=").append(usernameString).append("&");
        absoluteURL.append("sessionid=").append(sessionIDString);
        // MAC is sent as the applyId parameter.
        absoluteURL.append("&applyId=").append(MAC);

        System.out.println("查询商户当日流水 URL = " + absoluteURL.toString());

        return sendUrlGetDataToServerReturnData(absoluteURL.toString());
    }	
    /**
     * 查询已结清账单列表
     * @param pageIndex
     * @param size
     * @param usernameString
     * @param sessionIDString
     * @return
     */
    public ApiResult queryQuickenLoansClosedBillList(Integer pageIndex,Integer size,String usernameString, String sessionIDString) {
        StringBuffer absoluteURL = new StringBuffer();
        usernameString = URLEncoder.encode( usernameString );

        absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/query_closed_bill.do");
        absoluteURL.append("?").append("pageIndex=").append(pageIndex).append("&");
        absoluteURL.append("pageSize=").append(size).append("&");
        absoluteURL.append("username=").append(usernameString).append("&");

        absoluteURL.append("sessionid=").append(sessionIDString);


        System.out.println("查询已结清账单URL = " + absoluteURL.toString());

        return sendUrlGetDataToServerReturnData(absoluteURL.toString());
    }    
	/**
	 * 申请支付订单
	 * 
	 * @param usernameString
	 * @param sessionIDString
	 * @param applyIdString
	 * @param feeType
	 * @return
	 */
	public ApiResult getQuickenLoansOrderId(String usernameString, String sessionIDString, String applyIdString, Integer feeType) {

		StringBuffer absoluteURL = new StringBuffer();
		usernameString = URLEncoder.encode( usernameString );
		
		absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/pay_loan_fee.do");
		absoluteURL.append("?").append("username=").append(usernameString).append("&");	
		absoluteURL.append("sessionid=").append(sessionIDString).append("&");		
		absoluteURL.append("type=").append(feeType).append("&");
		absoluteURL.append("applyId=").append(applyIdString);		

		System.out.println("生成支付订单 URL = " + absoluteURL.toString());
		
		return sendUrlGetDataToServerReturnData(absoluteURL.toString());
	}
	
	/**
	 * 借贷还款
	 * 
	 * @param usernameString
	 * @param sessionIDString
	 * @param typeInteger 还款类型
	 * @param billIdString
	 * @param isAdvance
	 * @return
	 */
	public ApiResult doQuickenLoansRepayment(String usernameString, String sessionIDString, Integer typeInteger, String billIdString, String isAdvance) {

		StringBuffer absoluteURL = new StringBuffer();
		usernameString = URLEncoder.encode( usernameString );
		
		absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/repayment_order.do");
		absoluteURL.append("?").append("username=").append(usernameString).append("&");	
		absoluteURL.append("sessionid=").append(sessionIDString).append("&");		
		absoluteURL.append("type=").append(typeInteger).append("&");
		// isAdvance is appended last, so a null becomes the text "null".
		absoluteURL.append("billid=").append(billIdString).append("&isAdvance=");
		absoluteURL.append(isAdvance);

		
		System.out.println("还款 URL = " + absoluteURL.toString());
		
		return sendUrlGetDataToServerReturnData(absoluteURL.toString());
	}
	
	/**
	 * 借贷平台代扣
	 * @param creditCardNum
	 * @param amount
	 * @param ID
	 * @param creditCardHolderName
	 * @param cardValidDate
	 * @param orderID
	 * @return
	 */
	public ApiResult doQuickenLoansPayment(String creditCardNum, Integer amount, String ID, String creditCardHolderName, String cardValidDate, String orderID) {
		System.out.println("开始速贷支付代扣");
		byte[] hisBytes = nativeFunction1070(device);
		byte[] dataBytes = nativeFunction1071(device, creditCardNum, amount, ID, creditCardHolderName, cardValidDate, orderID);
		// Type 7 here, where the real-name calls all use 6.
		return sendSecurityPackageToQuickenLoansServerAndReturnResultModel(7, hisBytes, nativeFunction66(device), dataBytes);
	}
	
}
