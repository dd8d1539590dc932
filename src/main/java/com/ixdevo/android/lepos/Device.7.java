package com.ixdevo.android.lepos;
import android.net.Proxy;
import android.os.Build;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.HttpClientFactory;
import com.ixdevo.mach.android.util.AnalysisLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Client for the LePOS back-end servers. Request headers and bodies come from native functions
 * that each take the int field device; this class wraps their output for HTTP and maps every
 * failure to ApiResult(-999).
 */
public class Device {

    private static String SECURITY_COMMAND = "1";

    private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND = "34";
    private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND = "35";

    private static String LOGIN_SERVER_CGI;
    private static String TRANSACTION_SERVER_CGI;
    private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI;
    public static String AD_UPLOAD_PHOTO_SERVER_CGI;
    public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;
    public static String LED_SERVER_CGI;
    public static String HONGBAO_SERVER_CGI;
    public static String GPRS_SERVER_CGI;

    public static String QUERY_O2O_LED;

    private String strLocalDeviceId;

    /**
     * Set by the caller. When false, every request is routed through the system default proxy if
     * one is configured, so it must reflect the current network before each call.
     */
    public boolean isWifiEnabled;
    private int device;

    /**
     * Sent to the GPRS print server. The body is userCode and devicePrinterId joined with '|', so
     * neither value may contain '|'.
     */
    public ApiResult setGprsPrinter(String userCode, String devicePrinterId){
        byte[] requestHeader = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND);
        byte[] postBody = nativeFunction10001(device, userCode+"|"+devicePrinterId, true);
        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(requestHeader, nativeFunction66(device), postBody);
    }

    //用于向打印机打印服务器发送打印请求
    public ApiResult gprsPrintDeal(String userCode, String devicePrinterId, String userId, String dealIdStr){
        // The four body fields are joined with '|' in this fixed order, so no field may contain
        // '|'.
        byte[] requestHeader = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND);
        byte[] postBody = nativeFunction10001(device, userCode+"|"+devicePrinterId+"|"+userId+"|"+dealIdStr, true);
        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(requestHeader, nativeFunction66(device), postBody);
    }

    /**
     * The length prefix comes from requestBodyLength, not from postBody.length, so the caller must
     * pass the length the server expects for this body.
     */
    private ApiResult postSecurityPackageToHongbaoServerAndReturnResultModel(byte[] requestHeader,int requestBodyLength, byte[] postBody){
        return postDataToServer(4, requestHeader, intToFourByte(requestBodyLength), postBody);

    }

    /**
     * Command packages carry postBody.length as a four-byte prefix and a one-byte zero padding
     * array, which security packages do not.
     */
    private ApiResult postCommandPackageToHongbaoServerAndReturnResultModel(byte[] requestHeader, byte[] postBody){
        byte[] paddingData = new byte[1];
        return postDataToServer(4, requestHeader, intToFourByte(postBody.length), postBody, paddingData);
    }

    private ApiResult postDataToServer(int serverType, byte[] requestHeader, byte[] requestLengthBytes, byte[] postBody){

        byte[] finalPostData = nativeFunction60(device, requestHeader, requestLengthBytes, postBody);

        return postRawDataToServer(serverType, finalPostData);
    }

    /**
     * Same as the four-argument overload, but the padding bytes are framed in by nativeFunction61
     * instead of nativeFunction60.
     */
    private ApiResult postDataToServer(int serverType, byte[] requestHeader, byte[] requestLengthBytes, byte[] postBody, byte[] paddingData){
        byte[] finalPostData = nativeFunction61(device, requestHeader, requestLengthBytes, postBody, paddingData);
        return postRawDataToServer(serverType, finalPostData);
    }

    // 只支持红包服务器(4),其他类型返回空结果
    private ApiResult postRawDataToServer(int serverType, byte[] finalPostData){
        ApiResult resultModel = null;
        StringBuffer responseBuffer = null;
        String serverUrl = null;
        String content = null;

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        if (serverType == 4) {
            serverUrl = HONGBAO_SERVER_CGI;
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else {
            return new ApiResult("");
        }

        try {
            long start = System.currentTimeMillis();
            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", serverUrl);
            HttpPost post = new HttpPost(serverUrl);
            // The body is "p=" followed by URL-encoded Base64. Encoding is needed because Base64
            // output can contain '+', '/' and '=', which become %2B, %2F and %3D.
            content = "p=" + URLEncoder.encode(Base64Encoder.encode(finalPostData, 0, finalPostData.length));
            post.setEntity(new ByteArrayEntity(content.getBytes("UTF-8")));
			// The proxy is set on this request's params, so it affects only this request and not
			// the shared client params.
			if (!isWifiEnabled) {
				String host = Proxy.getDefaultHost();
				if (host != null && host.length() > 0) {
					int port = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(host, port);
					HttpParams params = post.getParams();
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
			HttpResponse httpResponse = httpClient.execute(post);

			// On status 200 the body is Base64-decoded before it is wrapped. Any other status, or
			// any exception, including a null or undecodable body, gives -999.
			content = null;
            responseBuffer = new StringBuffer();
			if(httpResponse.getStatusLine().getStatusCode() == 200) {
                content = EntityUtils.toString(httpResponse.getEntity());
				responseBuffer.append(content);

                content = new String(responseBuffer);

                content = new String(Base64Encoder.decode(content));

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(serverUrl, start, now, content);

                resultModel = new ApiResult(content);
			} else {
                resultModel = new ApiResult(-999);
			}
		} catch (Exception e) {
            // The exception is kept in the result here. sendRawDataToServer drops it.
            resultModel = new ApiResult(-999, e);
		}

        return resultModel;
    }


    //用于获取消息推送信息
    public ApiResult queryUserPushInfo(){
        byte[] requestHeader = nativeFunction2020(device);
        byte[] postBody = nativeFunction2021(device);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    //用于获取通讯参数
    public ApiResult getCommunicationPara() {
        byte[] requestHeader = nativeFunction2016(device);
        byte[] postBody = nativeFunction2017(device, Build.MODEL, strLocalDeviceId);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    //用于获取分享登录密钥
    public ApiResult getShareLoginToken(String user_id,String user_code,String url){
        byte[] requestHead = nativeFunction1027(device);
        byte[] requestBody = nativeFunction1028(device,user_id,user_code, url);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(requestHead,nativeFunction66(device),requestBody);
    }
    //用于处理分享登录
    public ApiResult authShareLoginToken(String userCode,String userId,String device_state,String os_version,String sdk_version,String app_version,String longitude,String latitude,String address) {
        byte[] requestHead = nativeFunction1029(device);
        byte[] postBody = nativeFunction1030(device,userCode,userId,device_state,os_version,sdk_version,app_version,longitude,latitude,address);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(requestHead,nativeFunction66(device),postBody);
    }

    public ApiResult queryMachSettledData(String query_data){
        byte[] requestHeader = nativeFunction2018(device);
        byte[] postBody = nativeFunction2019(device, query_data);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);

    }

    public ApiResult getMachInfo () {

        byte[] requestHeader = nativeFunction2006(device);

        byte[] postBody = nativeFunction2007(device);

        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);

    }

    public ApiResult getPinPadInfoByPinpadIds (String pinpad_ids, String tradeplatform_id) {

        byte[] requestHeader = nativeFunction2027(device);

        byte[] postBody = nativeFunction2028(device, pinpad_ids, tradeplatform_id);

        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    /**
     * led_seq is appended to the query without encoding, so it must already be safe to place in a
     * URL.
     */
    public ApiResult queryO2OLed(String led_seq){

        StringBuffer params = new StringBuffer();
        params.append(QUERY_O2O_LED).append("?cmd=").append("query_ledseq_info").append("&led_iseq=").append(led_seq);

        return sendUrlGetDataToServerReturnData(params.toString());

    }

    // serverType: 0 登录, 1/6/7 交易, 3 LED, 4 红包, 5 GPRS打印
    private ApiResult sendRawDataToServer(int serverType, byte[] postBody){
        ApiResult resultModel = null;
        StringBuilder urlBuilder = new StringBuilder();
        String response = null;
        StringBuffer responseBuffer = null;

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        if (serverType == 0) {
            urlBuilder.append(LOGIN_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 1) {
            urlBuilder.append(TRANSACTION_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 3) {
            urlBuilder.append(LED_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 4) {
            urlBuilder.append(HONGBAO_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 5) {
            urlBuilder.append(GPRS_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 6) {
            urlBuilder.append(TRANSACTION_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 7) {
            urlBuilder.append(TRANSACTION_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else {
            return new ApiResult("");
        }

        // The payload goes in the GET query string, so long bodies make long URLs. Type 5 uses the
        // parameter name "printserver" instead of "p".
        if (serverType == 0 || serverType == 1 || serverType == 3 || serverType == 4 || serverType == 6 || serverType == 7) {
            urlBuilder.append("?p=");
            urlBuilder.append(URLEncoder.encode(Base64Encoder.encode(postBody, 0, postBody.length)));
        } else if (serverType == 5) {
            urlBuilder.append("?printserver=");
            urlBuilder.append(URLEncoder.encode(Base64Encoder.encode(postBody, 0, postBody.length)));
        } else {
            urlBuilder.append("?");
            urlBuilder.append(new String(postBody));
        }
        // Everything up to execute() runs outside the try. A null postBody or a failing encode
        // throws to the caller instead of giving -999.
        HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
        AppLog.logDebug("LEPOS", urlBuilder.toString());

        HttpGet get = new HttpGet(urlBuilder.toString());

        // Timing starts after the URL is built, so reportTiming covers proxy setup and the request
        // only.
        long start = System.currentTimeMillis();

        if (!isWifiEnabled) {
            String host = Proxy.getDefaultHost();

            if (host != null && host.length() > 0) {
                int port = Proxy.getDefaultPort();
                HttpHost proxy = new HttpHost(host, port);
                HttpParams params = get.getParams();
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
        try {
            HttpResponse httpResponse = httpClient.execute(get);

            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream inputStream = httpResponse.getEntity().getContent();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine() strips line terminators, so a Base64 body wrapped over several lines
                // is joined back into one string before decoding.
                while((line = bufferedReader.readLine()) != null) {
                    responseBuffer.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                if (serverType == 0) {
                  			// 解码 
                    resultModel = new ApiResult(Base64Encoder.decode(new String(responseBuffer)), 0);
                } else if (serverType == 1 || serverType == 3 || serverType == 4 || serverType == 5 || serverType == 6 || serverType == 7) {
                    response = new String(responseBuffer);
                    response = new String(Base64Encoder.decode(response));
                    AppLog.logDebug("LEPOS", "response=" + response);

                    long end = System.currentTimeMillis();

                    AnalysisLogger.reportTiming(urlBuilder.toString(), start, end, response);

                    resultModel = new ApiResult(response);
                } else if (serverType == 2) {
                    resultModel = new ApiResult(Base64Encoder.decode(new String(responseBuffer)));
                }else {
                    response = new String(responseBuffer);
                    long end = System.currentTimeMillis();

                    AnalysisLogger.reportTiming(urlBuilder.toString(), start, end, response);

                    resultModel = new ApiResult(response);
                }
            } else {
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {

            // The cause is not kept in the result, unlike the POST paths.
            resultModel = new ApiResult(-999);
        }
        return resultModel;
    }



    /**
     * The body is framed like a command package: nativeFunction2026 header, four-byte
     * postBody.length prefix and one zero padding byte, then posted directly to the transaction
     * server with 60 s timeouts.
     */
    public ApiResult sendTransactionSign(String version, String transaction_id, String sign) {
        byte[] requestHeader = nativeFunction2026(device);
        byte[] postBody = nativeFunction2013(device, version, transaction_id, sign);
        byte[] paddingData = new byte[1];

        byte[] finalPostData = nativeFunction61(device, requestHeader, intToFourByte(postBody.length), postBody, paddingData);

        // The string is built outside the try, so a failing native call or encode throws to the
        // caller instead of giving -999.
        String content = "p=" + URLEncoder.encode(Base64Encoder.encode(finalPostData, 0, finalPostData.length));
        ApiResult resultModel = null;
        StringBuffer responseBuffer = null;
        String urlContent = null;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", TRANSACTION_SERVER_CGI);
            HttpPost post = new HttpPost(TRANSACTION_SERVER_CGI);
            post.setEntity(new ByteArrayEntity(content.getBytes("UTF-8")));

            if (!isWifiEnabled) {
				String host = Proxy.getDefaultHost();
				if (host != null && host.length() > 0) {
					int port = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(host, port);
					HttpParams params = post.getParams();
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
            HttpResponse httpResponse = httpClient.execute(post);


            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                urlContent = EntityUtils.toString(httpResponse.getEntity());
                responseBuffer.append(urlContent);

                urlContent = new String(responseBuffer);
                urlContent = new String(Base64Encoder.decode(urlContent));

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(TRANSACTION_SERVER_CGI, start, now, urlContent);

                resultModel = new ApiResult(urlContent);
            } else {
                AppLog.logInfo("Device", "status code!=200");
                // Reading the error body consumes the entity. After this it cannot be read again.
                AppLog.logInfo("Device", "response when not 200 =" + EntityUtils.toString(httpResponse.getEntity()));
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            AppLog.logInfo("Device", "other exception");
            resultModel = new ApiResult(-999, e);
        }

        return resultModel;
    }


    /**
     * Posts plain text, not native-framed data. The form entity URL-encodes "p" as UTF-8, so no
     * manual encoding is needed.
     */
    public ApiResult sendTransactionSignToMicrofinanceServer(String deviceId, String signData) {
        // deviceId must not contain '|', because the server side receives the two values as one
        // '|'-joined string.
        String content = deviceId + "|" + signData;
        ApiResult resultModel = null;
        String response = null;
        StringBuffer responseBuffer = null;


        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", MICROFINANCE_UPLOAD_SIGN_SERVER_CGI);
            HttpPost post = new HttpPost(MICROFINANCE_UPLOAD_SIGN_SERVER_CGI);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("p", content));
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

            if (!isWifiEnabled) {
                String host = Proxy.getDefaultHost();
                if (host != null && host.length() > 0) {
                    int port = Proxy.getDefaultPort();
                    HttpHost proxy = new HttpHost(host, port);
                    HttpParams params = post.getParams();
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            }
            HttpResponse httpResponse = httpClient.execute(post);


            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                // This response is used as returned, with no Base64 decoding, unlike the framed
                // transaction calls.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseBuffer.append(response);

                response = new String(responseBuffer);

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(TRANSACTION_SERVER_CGI, start, now, response);

                resultModel = new ApiResult(response);
            } else {
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            resultModel = new ApiResult(-999, e);
        }

        return resultModel;
    }


    /**
     * appAutoBindResult is passed to the native body builder as an Integer and may be null.
     * Framing and transport match sendTransactionSign.
     */
    public ApiResult sendWuHaoLingTransactionSign(String device_state, String sign, Integer appAutoBindResult) {
        byte[] requestHeader = nativeFunction2034(device);
        byte[] postBody = nativeFunction2035(device, device_state, sign, appAutoBindResult);
        byte[] paddingData = new byte[1];

        byte[] finalPostData = nativeFunction61(device, requestHeader, intToFourByte(postBody.length), postBody, paddingData);

        String content = "p=" + URLEncoder.encode(Base64Encoder.encode(finalPostData, 0, finalPostData.length));
        ApiResult resultModel = null;
        StringBuffer responseBuffer = null;
        String urlContent = null;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", TRANSACTION_SERVER_CGI);
            HttpPost post = new HttpPost(TRANSACTION_SERVER_CGI);

            AppLog.logDebug("LEPOS", content);
            post.setEntity(new ByteArrayEntity(content.getBytes("UTF-8")));

            if (!isWifiEnabled) {
                String host = Proxy.getDefaultHost();
                if (host != null && host.length() > 0) {
                    int port = Proxy.getDefaultPort();
                    HttpHost proxy = new HttpHost(host, port);
                    HttpParams params = post.getParams();
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            }
            HttpResponse httpResponse = httpClient.execute(post);


            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                urlContent = EntityUtils.toString(httpResponse.getEntity());
                responseBuffer.append(urlContent);

                urlContent = new String(responseBuffer);
                urlContent = new String(Base64Encoder.decode(urlContent));

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(TRANSACTION_SERVER_CGI, start, now, urlContent);

                resultModel = new ApiResult(urlContent);
            } else {
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            resultModel = new ApiResult(-999, e);
        }

        return resultModel;
    }

    /** 专门用来上传图片 **/
    public ApiResult upLoadFileToAdWebServer(String fileName, String imageStr){

        ApiResult resultModel = null;
        String response = null;
        StringBuffer responseBuffer = null;
        // imageStr is sent inside a single form field and then URL-encoded, so large images grow
        // further in transit. The 60 s socket timeout applies to each read, not to the whole
        // upload.
        String content = fileName+"|"+imageStr;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", AD_UPLOAD_PHOTO_SERVER_CGI);
            HttpPost post = new HttpPost(AD_UPLOAD_PHOTO_SERVER_CGI);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("p", content));
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

            if (!isWifiEnabled) {
                String host = Proxy.getDefaultHost();
                if (host != null && host.length() > 0) {
                    int port = Proxy.getDefaultPort();
                    HttpHost proxy = new HttpHost(host, port);
                    HttpParams params = post.getParams();
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            }
            HttpResponse httpResponse = httpClient.execute(post);


            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                responseBuffer.append(EntityUtils.toString(httpResponse.getEntity()));
                long now = System.currentTimeMillis();

                response = new String(responseBuffer);

                AnalysisLogger.reportTiming(AD_UPLOAD_PHOTO_SERVER_CGI, start, now, response);

                resultModel = new ApiResult(response);
            } else {
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            resultModel = new ApiResult(-999, e);
        }


        return resultModel;
    }

    /** 推推上传图片专用接口 **/
    public ApiResult upLoadFileToTuiTuiWebServer(String fileName, String imageStr){

        ApiResult resultModel = null;
        String response = null;
        StringBuffer responseBuffer = null;
        // fileName must not contain '|', because it is joined with imageStr using that separator.
        String content = fileName+"|"+imageStr;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", TUITUI_UPLOAD_PHOTO_SERVER_CGI);
            HttpPost post = new HttpPost(TUITUI_UPLOAD_PHOTO_SERVER_CGI);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("p", content));
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

            if (!isWifiEnabled) {
                String host = Proxy.getDefaultHost();
                if (host != null && host.length() > 0) {
                    int port = Proxy.getDefaultPort();
                    HttpHost proxy = new HttpHost(host, port);
                    HttpParams params = post.getParams();
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            }
            HttpResponse httpResponse = httpClient.execute(post);


            responseBuffer = new StringBuffer();
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                responseBuffer.append(EntityUtils.toString(httpResponse.getEntity()));
                long now = System.currentTimeMillis();

                response = new String(responseBuffer);

                AnalysisLogger.reportTiming(TUITUI_UPLOAD_PHOTO_SERVER_CGI, start, now, response);

                resultModel = new ApiResult(response);
            } else {
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            resultModel = new ApiResult(-999, e);
        }


        return resultModel;
    }

}
