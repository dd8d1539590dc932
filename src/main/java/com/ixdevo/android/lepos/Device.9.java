package com.ixdevo.android.lepos;

import android.net.Proxy;
import com.ixdevo.mach.android.util.LogUtil;
import com.ixdevo.mach.android.util.NetworkStats;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.network.ConnectionFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Java-side holder for the native entry points and the HTTP helpers around them. Every native call
 * takes the int device handle as its first argument. Each network helper returns a ResultModel
 * carrying either the response text or -999.
 */
public class Device {

    private com.ixdevo.android.leshua.Device leshuaDevice;

    public boolean isWifiEnabled;
    private int device;

    /**
     * Assign this before calling sendResign. A null value makes the HttpPost constructor throw
     * inside the try, so the call returns ResultModel(-999, e).
     */
    private static String TRANSACTION_SERVER_CGI;

    /**
     * These URL roots must be assigned before the helpers that read them. new StringBuffer(null)
     * throws NullPointerException, and those helpers have no try block to turn it into -999.
     */
    public static String AD_MESSAGE;
    public static String QUERY_BIT_FLAG;
    public static String UPDATE_BIT_FLAG;
    public static String UPLOAD_HEAD;

	//--------------------- 速贷接口 -------------------------

	public static String QUICKEN_LOANS_ROOT;

    /**
     * Only merchantid is URL-encoded here. sessionid and componentType go into the query as they
     * are, so they must already be URL-safe. The File is not checked for existence; a missing path
     * fails when it is opened and comes back as ResultModel(-999, e).
     */
    public ResultModel sendIDCardToQuickenLoansServer(String merchantid, String sessionid, final Integer componentType,
	        String componentPath) {
        StringBuffer url = new StringBuffer(QUICKEN_LOANS_ROOT + "/photo/upload.do");
        // The one-argument encode uses the platform default charset and turns spaces into '+'. For
        // example, "a b&c" becomes "a+b%26c".
        merchantid = URLEncoder.encode(merchantid);// 对用户名称编码后提交
        url.append("?").append("username=").append(merchantid).append("&").append("sessionid=")
                .append(sessionid).append("&").append("type=").append(componentType);

        // Only the base path is printed, so the session id in the query string does not reach the
        // log.
        System.out.println("上传图片到速贷服务器 URL = " + QUICKEN_LOANS_ROOT + "/photo/upload.do");
        File img = new File(componentPath);
        return sendPhotoToQuickenLoansWebServer(url.toString(), img);
    }

    /**
     * Same encoding rule as the upload: only the user name is encoded. A null type or id is
     * appended as the text "null".
     */
    public ResultModel doDeleteQuickenLoansCreditInfo(final String merchantId, final String sessionId,
	        final Integer type, final Integer id) {
        StringBuffer url = new StringBuffer();
        String userName_ = URLEncoder.encode(merchantId);// 对用户名称编码后提交
        url.append(Device.QUICKEN_LOANS_ROOT).append("/user/delete_creditinfo.do");

        url.append("?").append("username=").append(userName_).append("&").append("sessionid=")
                .append(sessionId).append("&").append("type=").append(type).append("&").append(
			            "id=").append(id);
        System.out.println("删除速贷数据URL = " + Device.QUICKEN_LOANS_ROOT + "/user/delete_creditinfo.do");
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    private ResultModel sendSecurityPackageToQuickenLoansServerAndReturnResultModel(int nRetLength,
	        byte[] pPack, int nSrvIDCmdLength, byte[] pSrvIDCmd) {
        return sendDataToServer(nRetLength, pPack, intToFourByte(nSrvIDCmdLength), pSrvIDCmd);
    }

    /**
     * Posts one multipart/form-data part with a 10 s connect and 10 s read timeout. The body
     * layout is "--B\r\n", the part headers, a blank line, the file bytes, then "\r\n--B--\r\n".
     * Any non-200 status or exception gives -999, and timing is reported only on success.
     */
    private ResultModel sendPhotoToQuickenLoansWebServer(String url, File img) {
        try {
            long start = System.currentTimeMillis();
            // A new 36-character UUID per request, so the delimiter is very unlikely to occur
            // inside the file bytes.
            String BOUNDARY = UUID.randomUUID().toString();// 边界标识 随机生成
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CONTENT_TYPE = "multipart/form-data";// 内容类型
            HttpURLConnection conn = ConnectionFactory.openConnection(new URL(url));
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);// 允许输入流
            conn.setDoOutput(true);// 允许输出流
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod("POST");// 请求方式
            conn.setRequestProperty("Charset", "utf-8");// 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // The boundary here is written without the leading "--". The body adds PREFIX itself,
            // as the multipart format requires, so both places must use the same BOUNDARY value.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // With a null file the POST is sent with headers only and no body.
            if(img != null) {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * 这里重点注意：
                 * name里面的值为服务器端需要的key  只有这个key 才可以得到对应的文件
                 * filename是文件的名字，包含后缀名的   比如:abc.png
                 */
	            String uploadFileName = img.getName();
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""+ uploadFileName + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset="
                        + "utf-8" + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(img);
                // Only len bytes are written per pass because the last read is usually short. For
                // example, a 2500-byte file goes out as 1024, 1024 and 452 bytes.
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                // This CRLF closes the file part. It must come before the closing delimiter, which
                // carries a trailing "--".
                dos.write(LINE_END.getBytes());
                // For example, "--" + BOUNDARY + "--\r\n".
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
            }
            //正式发送请求，开始接收响应数据
            int res = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream on 4xx/5xx statuses. Those responses
            // therefore reach the catch and return -999 with the exception, not the plain -999
            // below.
            InputStream fis = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuilder readString = new StringBuilder();
            if (res == 200) {
                // readLine drops line terminators, so a multi-line response is joined into one
                // string without newlines.
                while ((line = br.readLine()) != null) {
                    readString.append(line);
                }
                fis.close();
                conn.disconnect();
	            String response = readString.toString();
                long end = System.currentTimeMillis();
	            // Timing is reported only for 200 responses that were read completely.
	            NetworkStats.reportTiming(url, start, end, response);
                return new ResultModel(response);
            } else {
                return new ResultModel(-999);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultModel(-999, e);
        }
    }

    public ResultModel payQuickenLoans(String p) {
        return leshuaDevice.payQuickenLoans(p);
    }

    /**
     * None of these values are encoded. Callers must pass URL-safe text, or the query string will
     * split or change meaning.
     */
    public ResultModel getAdMessage (String osType, String appType, String appVersion, String screenWidth, String screenHeight) {
        StringBuffer url = new StringBuffer(AD_MESSAGE);
        url.append("?osType=").append(osType);
        url.append("&appType=").append(appType);
        url.append("&appVersion=").append(appVersion);
        url.append("&screenWidth=").append(screenWidth);
        url.append("&screenHeight=").append(screenHeight);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    public ResultModel queryBitFlag (String userId) {
        StringBuffer url = new StringBuffer(QUERY_BIT_FLAG);
        url.append("?merchantId=").append(userId);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    /**
     * The parameter names differ from the query keys. bitFlag is sent as "type" and position as
     * "isDone".
     */
    public ResultModel updateBitFlag (String userId,String bitFlag,String position) {
        StringBuffer url = new StringBuffer(UPDATE_BIT_FLAG);
        url.append("?merchantId=").append(userId);
        url.append("&type=").append(bitFlag);
        url.append("&isDone=").append(position);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    /**
     * userChoice is sent unencoded as the "head" key.
     */
    public ResultModel uploadHeadPicSrc(String userId, String userChoice) {
        StringBuffer url = new StringBuffer(UPLOAD_HEAD);
        url.append("?merchantId=").append(userId);
        url.append("&head=").append(userChoice);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

	/**
	 * Builds a packet through three native calls on the same handle, in this order:
	 * nativeFunction10008, then nativeFunction10009, then nativeFunction61, which takes the
	 * outputs of the first two. The packet is posted as "p=<base64, URL-encoded>" and the
	 * Base64-decoded response body is returned. The native calls run outside the try, so their
	 * exceptions are not turned into -999. The variable p is reused: first as the input, then as
	 * the request body, then as the result.
	 */
	public ResultModel sendResign(String appName, String osName, String appVersion, String p) {

		String cardNO = p;
		byte[] pDataBuf = nativeFunction10008(this.device);

		byte[] pSrvIDCmd = nativeFunction10009(this.device, appName, osName, appVersion, cardNO);
		byte[] pRsp = new byte[1];

		// The command length is passed as the four-byte array from intToFourByte. A null pSrvIDCmd
		// throws here, outside the try.
		byte[] pPack = nativeFunction61(this.device, pDataBuf, intToFourByte(pSrvIDCmd.length), pSrvIDCmd, pRsp);
		// Base64 output can contain '+', '/' and '=', which would be misread in a form body, so it
		// is URL-encoded as well. For example, "ab+/=" becomes "ab%2B%2F%3D".
		p = "p=" + URLEncoder.encode(Base64Encoder.encode(pPack, 0, pPack.length));
		LogUtil.logDebug("LEPOS", p);

		long start = System.currentTimeMillis();

		try {
			//传输数据超时60秒
			BasicHttpParams httpParams = new BasicHttpParams();
			// 60000 ms, so both the connection and each socket read may wait up to 60 s.
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			HttpClient httpclient = ConnectionFactory.createHttpClient(httpParams);

			HttpPost httppost = new HttpPost(TRANSACTION_SERVER_CGI);
			LogUtil.logDebug("LEPOS", TRANSACTION_SERVER_CGI);
			httppost.setEntity(
					new ByteArrayEntity(p.getBytes("UTF-8")));
			// A proxy is used only when not on Wi-Fi and a non-empty default host is configured. A
			// null or empty host sends the request directly.
			if (!this.isWifiEnabled) {
				String proxyHost = Proxy.getDefaultHost();
				if ((proxyHost != null) && (proxyHost.length() > 0)) {
					int proxyPort = Proxy.getDefaultPort();
					// "http.route.default-proxy" is the HttpClient parameter name for the default
					// proxy route. Setting it on the request params applies it to this request
					// only.
					httppost.getParams().setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
				}
			}

			HttpResponse httpresponse = httpclient.execute(httppost);

			StringBuffer str = new StringBuffer();

			// A non-200 status returns -999 with no exception attached, and the body is left
			// unread.
			if (httpresponse.getStatusLine().getStatusCode() == 200) {
				str.append(EntityUtils.toString(httpresponse.getEntity()));
				// The response body is Base64 text. The decoded bytes are turned into a String
				// with the platform default charset.
				byte[] ascii = Base64Encoder.decode(new String(str));
				str = new StringBuffer(new String(ascii));
				long end = System.currentTimeMillis();
				NetworkStats.reportTiming(TRANSACTION_SERVER_CGI, start, end, str.toString());

				p = str.toString();
			} else {
				return new ResultModel(-999);
			}
		} catch (Exception e) {
			return new ResultModel(-999, e);
		}
		return new ResultModel(p);
	}

	/**
	 * Calling any of these before the native library is loaded throws UnsatisfiedLinkError. The
	 * handle argument is the same int kept in the device field.
	 */
	public static native int nativeFunction0(int drv);

	public static native int nativeFunction00000();

	public static native void nativeFunction00001(int drv);

	public static native void nativeFunction1(int drv);

	public static native void nativeFunction10(int drv, String text1);

	public static native byte[] nativeFunction1000(int drv);

	public static native byte[] nativeFunction10000(int drv, String text1, String text2);

	public static native byte[] nativeFunction10001(int drv, String text1, boolean flag2);

	public static native byte[] nativeFunction10002(int drv);

	public static native byte[] nativeFunction10003(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, int number8);

	public static native byte[] nativeFunction10004(int drv);

	public static native byte[] nativeFunction10005(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11, int number12, int number13, int number14);

	public static native byte[] nativeFunction10006(int drv);

	public static native byte[] nativeFunction10007(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, int number10);

	public static native byte[] nativeFunction10008(int drv);

	public static native byte[] nativeFunction10009(int drv, String text1, String text2, String text3, String text4);

	public static native byte[] nativeFunction1001(int drv, String text1, String text2);

	public static native byte[] nativeFunction1002(int drv);

	public static native byte[] nativeFunction1003(int drv);

	public static native byte[] nativeFunction1004(int drv);

	public static native byte[] nativeFunction1005(int drv, String text1, String text2);

	public static native byte[] nativeFunction1006(int drv);

	public static native byte[] nativeFunction1007(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction1008(int drv);

	public static native byte[] nativeFunction1009(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, int number8, int number9);

	public static native byte[] nativeFunction1010(int drv);

	public static native byte[] nativeFunction1011(int drv, String text1, String text2, String text3, String text4, String text5, String text6);

	public static native byte[] nativeFunction1012(int drv);

	public static native byte[] nativeFunction1013(int drv, String text1, String text2, String text3, int number4);

	public static native byte[] nativeFunction1014(int drv);

	public static native byte[] nativeFunction1015(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction1016(int drv);

	public static native byte[] nativeFunction1017(int drv, String text1, String text2, String text3);

	/**
	 * This is an overload of the declaration above. JNI needs the argument-signature form of the
	 * native symbol name (with a "__" suffix) to tell the two apart, so the native side must
	 * export it that way.
	 */
	public static native byte[] nativeFunction1017(int drv, String text1, String text2, String text3, int number4);

	public static native byte[] nativeFunction1018(int drv);

	public static native byte[] nativeFunction1019(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction1020(int drv);

	public static native byte[] nativeFunction1021(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, int number8, int number9);

	public static native byte[] nativeFunction1022(int drv, String text1, String text2, String text3, String text4, String text5);

	public static native byte[] nativeFunction1023(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, int number10, int number11);

	public static native byte[] nativeFunction1024(int drv);

	public static native byte[] nativeFunction1025(int drv, String text1, String text2, String text3, String text4);

	public static native byte[] nativeFunction1026(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7);

	public static native byte[] nativeFunction1027(int drv);

	public static native byte[] nativeFunction1028(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction1029(int drv);

	public static native int nativeFunction103(int drv, byte[] data1);

	public static native byte[] nativeFunction1030(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9);

	public static native void nativeFunction105(int drv, String text1);

	public static native byte[] nativeFunction1052(int drv);

	public static native byte[] nativeFunction1053(int drv, String text1, String text2, String text3, String text4, int number5);

	public static native byte[] nativeFunction1054(int drv);

	public static native byte[] nativeFunction1055(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11);

	public static native byte[] nativeFunction1056(int drv);

	public static native byte[] nativeFunction1057(int drv, String text1);

	public static native byte[] nativeFunction1058(int drv);

	public static native byte[] nativeFunction1059(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, int number9, int number10, String text11, String text12, String text13, int number14);

	public static native void nativeFunction106(int drv, String text1);

	public static native byte[] nativeFunction1060(int drv);

	public static native byte[] nativeFunction1061(int drv);

	public static native byte[] nativeFunction1062(int drv);

	public static native byte[] nativeFunction1063(int drv, String text1);

	public static native byte[] nativeFunction1064(int drv);

	public static native byte[] nativeFunction1065(int drv, String text1);

	public static native byte[] nativeFunction1066(int drv);

	public static native byte[] nativeFunction1067(int drv);

	public static native byte[] nativeFunction1068(int drv);

	public static native byte[] nativeFunction1069(int drv, String text1, String text2);

	public static native void nativeFunction107(int drv, String text1);

	public static native byte[] nativeFunction1070(int drv);

	public static native byte[] nativeFunction1071(int drv, String text1, int number2, String text3, String text4, String text5, String text6);

	public static native byte[] nativeFunction1072(int drv);

	public static native byte[] nativeFunction1073(int drv, String text1, String text2);

	public static native String nativeFunction11(int drv);

	public static native void nativeFunction12(int drv, int number1);

	public static native byte[] nativeFunction127(int drv);

	public static native byte[] nativeFunction128(int drv, String text1);

	public static native int nativeFunction13(int drv);

	public static native void nativeFunction14(int drv, String text1);

	public static native String nativeFunction15(int drv);

	public static native byte[] nativeFunction190(int drv);

	public static native byte[] nativeFunction191(int drv, String text1, String text2);

	public static native byte[] nativeFunction2(int drv);

	public static native byte[] nativeFunction2000(int drv);

	public static native byte[] nativeFunction20000(int drv);

	public static native byte[] nativeFunction20001(int drv, String text1);

	public static native byte[] nativeFunction20002(int drv, String text1);

	public static native byte[] nativeFunction2001(int drv, String text1);

	public static native byte[] nativeFunction2002(int drv);

	public static native byte[] nativeFunction2003(int drv, String text1);

	public static native byte[] nativeFunction2004(int drv);

	public static native byte[] nativeFunction2005(int drv, int number1);

	public static native byte[] nativeFunction2006(int drv);

	public static native byte[] nativeFunction2007(int drv);

	public static native byte[] nativeFunction2008(int drv);

	public static native byte[] nativeFunction2009(int drv, int number1, int number2, String text3, String text4);

	public static native byte[] nativeFunction2010(int drv);

	public static native byte[] nativeFunction2011(int drv, String text1, String text2);

	public static native byte[] nativeFunction2012(int drv);

	public static native byte[] nativeFunction2013(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction2014(int drv);

	public static native byte[] nativeFunction2015(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction2016(int drv);

	public static native byte[] nativeFunction2017(int drv, String text1, String text2);

	public static native byte[] nativeFunction2018(int drv);

	public static native byte[] nativeFunction2019(int drv, String text1);

	public static native byte[] nativeFunction2020(int drv);

	public static native byte[] nativeFunction2021(int drv);

	public static native byte[] nativeFunction2022(int drv);

	public static native byte[] nativeFunction2023(int drv, String text1, String text2);

	public static native byte[] nativeFunction2024(int drv);

	public static native byte[] nativeFunction2025(int drv, String text1, String text2, String text3, int number4, String text5);

	public static native byte[] nativeFunction2026(int drv);

	public static native byte[] nativeFunction2027(int drv);

	public static native byte[] nativeFunction2028(int drv, String text1, String text2);

	public static native byte[] nativeFunction2029(int drv, int number1, String text2, String text3);

	public static native byte[] nativeFunction2030(int drv);

	public static native byte[] nativeFunction2031(int drv, int number1, String text2, String text3, String text4);

	public static native byte[] nativeFunction2034(int drv);

	public static native byte[] nativeFunction2035(int drv, String text1, String text2, int number3);

	public static native byte[] nativeFunction2036(int drv);

	public static native byte[] nativeFunction2037(int drv, int number1, int number2, String text3, String text4, String text5);

	public static native byte[] nativeFunction2038(int drv);

	public static native byte[] nativeFunction2039(int drv, String text1);

	public static native byte[] nativeFunction2040(int drv);

	public static native byte[] nativeFunction2041(int drv, String text1, String text2);

	public static native byte[] nativeFunction2222(int drv);

	public static native byte[] nativeFunction2223(int drv);

	/**
	 * Overloaded like nativeFunction1017. The native symbol must carry the argument signature to
	 * bind to the right declaration.
	 */
	public static native byte[] nativeFunction2223(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, int number8);

	public static native byte[] nativeFunction2225(int drv);

	public static native byte[] nativeFunction2226(int drv);

	public static native byte[] nativeFunction2227(int drv);

	public static native byte[] nativeFunction2228(int drv);

	public static native byte[] nativeFunction2229(int drv);

	public static native byte[] nativeFunction2230(int drv);

	public static native byte[] nativeFunction2231(int drv);

	public static native byte[] nativeFunction2232(int drv);

	public static native byte[] nativeFunction2233(int drv);

	public static native byte[] nativeFunction2234(int drv, String text1, String text2, String text3, String text4);

	public static native byte[] nativeFunction2235(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction2236(int drv, String text1, String text2, String text3, String text4, String text5, String text6);

	public static native byte[] nativeFunction2237(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7);

	public static native byte[] nativeFunction2238(int drv, String text1, String text2, String text3, String text4, String text5, String text6, int number7, String text8);

	public static native byte[] nativeFunction2239(int drv, String text1, String text2, String text3, String text4, String text5, String text6);

	public static native byte[] nativeFunction2240(int drv, String text1, String text2, String text3, String text4, String text5);

	public static native byte[] nativeFunction2241(int drv, String text1, String text2, String text3, String text4, int number5, String text6);

	public static native byte[] nativeFunction3(int drv, String text1, int number2, String text3);

	public static native byte[] nativeFunction3012(int drv);

	public static native byte[] nativeFunction3013(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction3015(int drv);

	public static native byte[] nativeFunction3020(int drv);

	public static native byte[] nativeFunction3021(int drv, String text1, String text2, String text3, String text4, String text5, String text6);

	public static native byte[] nativeFunction3022(int drv);

	public static native byte[] nativeFunction3023(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, int number8);

	public static native void nativeFunction32(int drv, int number1);

	public static native void nativeFunction38(int drv, String text1);

	public static native String nativeFunction39(int drv);

	public static native void nativeFunction4(int drv, int number1, int number2, int number3);

	public static native void nativeFunction40(int drv, String text1);

	public static native String nativeFunction41(int drv);

	public static native void nativeFunction42(int drv, String text1);

	public static native String nativeFunction43(int drv);

	public static native void nativeFunction46(int drv, String text1);

	public static native void nativeFunction5(int drv, String text1);

	public static native void nativeFunction52(int drv, String text1);

	public static native String nativeFunction53(int drv);

	public static native void nativeFunction54(int drv, String text1);

	public static native String nativeFunction55(int drv);

	public static native void nativeFunction56(int drv, String text1);

	public static native String nativeFunction57(int drv);

	public static native byte[] nativeFunction59(int drv, byte[] data1, byte[] data2);

	public static native void nativeFunction6(int drv, int number1);

	public static native byte[] nativeFunction60(int drv, byte[] data1, byte[] data2, byte[] data3);

	/**
	 * sendResign passes the arguments in this order: the nativeFunction10008 buffer, the four-byte
	 * command length, the command bytes, and a one-byte array.
	 */
	public static native byte[] nativeFunction61(int drv, byte[] data1, byte[] data2, byte[] data3, byte[] data4);

	public static native int nativeFunction66(int drv);

	public static native byte[] nativeFunction67(int drv);

	public static native byte[] nativeFunction68(int drv, String text1, String text2, Object object3);

	public static native void nativeFunction7(int drv, int number1);

	public static native byte[] nativeFunction71(int drv);

	public static native byte[] nativeFunction72(int drv);

	public static native void nativeFunction8(int drv, int number1);

	public static native byte[] nativeFunction82(int drv);

	public static native byte[] nativeFunction83(int drv);

	public static native byte[] nativeFunction84(int drv);

	public static native byte[] nativeFunction85(int drv);

	public static native int nativeFunction9(int drv);

}
