/*
 * Builds request packets through native functions of the lepos library, sends them to remote
 * servers and hands each reply back as an ApiResult. Most public methods ask the native side for a
 * head and a body. A private helper then joins them through nativeFunction59, 60 or 61, with a
 * four-byte little-endian length or sequence number and, for command packages, a one-byte tail.
 * sendRawDataToServer puts the packet into a GET query for a numbered server and decodes the
 * Base64 reply; the post* helpers, doTcpRequest and sendDataToRegisterServer carry packets by HTTP
 * POST or raw socket instead. Other methods build plain query or form requests, and many forward
 * to the wrapped com.ixdevo.android.leshua.Device. Server addresses are static fields filled once
 * by the static block; the native handles opened in the constructor and released by closeDevice
 * are held per instance, and isWifiEnabled decides whether HTTP helpers go through the system
 * proxy.
 */
package com.ixdevo.android.lepos;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.BaseOADBean;
import com.ixdevo.mach.android.openpos.bean.CheckLicenceBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBankBranch;
import com.ixdevo.mach.android.openpos.bean.OACMDBankInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.OACMDTypeInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDo2oUploadPictureBean;
import com.ixdevo.mach.android.openpos.bean.OADBranchBank;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADRequestRegister;
import com.ixdevo.mach.android.openpos.bean.OADRequestVerifyCode;
import com.ixdevo.mach.android.openpos.bean.OADRetrievePassword;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.OADUserBean;
import com.ixdevo.mach.android.openpos.bean.OADVerifyRegister;
import com.ixdevo.mach.android.openpos.bean.OADo2oUploadPhotoInfo;
import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.bean.ResponseCheckLicenseBean;
import com.ixdevo.mach.android.openpos.bean.TLVBase;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.bean.TLVEncryptBody;
import com.ixdevo.mach.android.openpos.bean.TLVHead;
import com.ixdevo.mach.android.openpos.bean.TLVJson;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ByteReader;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.SocketHeaderUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.HttpClientFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.XML;

/**
 * Instance state is the two native handles, the wrapped second device and the public order fields,
 * while every address field is static, so all Device instances share one server set and a change
 * to a URL field reaches every instance at once.
 */
public class Device {
	
	/**
	 * Built in the constructor on the same shared native handle as this object, so it is set for
	 * the whole life of the instance; most setters and getters below only forward to it, and a few
	 * setters write both here and there.
	 */
	private com.ixdevo.android.leshua.Device leshuaDevice;
	
	///////////////////////////////////////////////////////////////////////////////////
	// 本APK使用POS机的型号
	///////////////////////////////////////////////////////////////////////////////////
	public final int APP_TYPE = 10031;

	////////////////////////////////////////////////////////////////////////////////////
	// APK程序运行环境标志
	////////////////////////////////////////////////////////////////////////////////////
	public static final boolean APP_DEBUG_ENVIRONMENT_FLAG = false; //是否为内网调试模式，默认为false，true为内网测试模式
	public static final int APP_NETWORK_ENVIRONMENT_FLAG = 1;//网络环境标志
	/**
	 * Same text as the package_id that both requestRegister overloads put into their beans as a
	 * literal.
	 */
	public static final String PLATFORM_TAG = "DEFAULT";
	
	public String queryFangTeGameResult;
	
	final public static int LESHUA_VERSION_201 = 230;//乐刷201
	final public static int LESHUA_VERSION_150 = 150;
	final public static int LESHUA_VERSION_LEPOS = 220;
	
	
	/**
	 * Active的CallType值为0，即默认用户通过APP调起
	 */
	public static final int RUN_BY_APP = 0;

	/**
	 * APP调起的CallType为1
	 */
	public static final int CALL_BY_APP = 1;
	
	/**
	 * wap调起的CallType为2
	 */
	public static final int CALL_BY_WAP = 2;
	
	/**
	 * O2O推送信息调起的callFor值为3
	 */
	public static final int CALL_FOR_O2O_PUSH_INFO = 3;

	/**
	 * 用户共享登录的callFor值为1
	 */
	public static final int CALL_FOR_USER_SHARE_LOGIN = 1;

	/**
	 * 用户共享登录并支付的callFor值为2
	 */
	public static final int CALL_FOR_USER_SHARE_LOGIN_PAY = 2;
	/**
	 * 用户通过用户名和密码支付的callFor值为0
	 */
	public static final int CALL_FOR_PAY_WITH_USERNAME_AND_PASSWORD = 0;
	/*
	 * 表示系统故障码
	 */
	public static final int SYSTEM_FAIL = -998;
	
	/*
	 * 应用程序必须升级
	 */
	public static final int APP_MUST_UPDATE_ERROR=-1;
	
	/*
	 * 应用程序建议升级
	 */
	public static final int APP_SHOULD_UPDATE_ERROR=-2;
	
	/*
	 * 没有绑定设备
	 */
	public static final int DEVICE_NOT_BIND_ERROR = -2007;
	/*
	 * 表示没有网络连接
	 */
	public static final int TRANSACTION_NET_FAIL = -999;
	/*
	 * 表示交易正常
	 */
	public static final int TRANSACTION_OK = 0;
	/*
	 * 默认错误信息
	 */
	public static final String DEFALT_ERROR_TIP = "";
	
	public static final String DEFALT_ERROR_MSG = "";
	
	public static final String DEFALT_ERROR_CODE = "-6";
	

	/**
	 * The four THIRD_CALL_PAY_TYPE values, 0 to 3, are the range meant for the public
	 * thirdCallPayType field.
	 */
	public static final int THIRD_CALL_PAY_TYPE_READCARD = 0;
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_BE_SCAN = 1;//设备提供二维码，被扫描
	public static final int THIRD_CALL_PAY_TYPE_ALIPAY = 2;
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_SCAN = 3;//设备扫描二维码

	/**
	 * The logging calls in this class pass the literal "LEPOS" rather than this constant; the two
	 * carry the same text, so a change here does not change their tag.
	 */
	public static final String TAG = "LEPOS";

	public static final float DEFAULT_LEPOS_VOLUME = 0.8f;//设置默认的音量
	
	///////////////////////////////////////////////////////////////////////////////
	// 设备版本
	///////////////////////////////////////////////////////////////////////////////
	public static int DEVICE_VERSION = 222001;
	
	/**
	 * Worked out once during class initialisation, before the static block below loads the native
	 * library, because static initialisers run in the order they appear; later writes to
	 * DEVICE_VERSION do not refresh this text.
	 */
	public static final String DEVICE_VERSION_SHOW_TEXT = PosCommonUtils.formatDeviceVersion();
	
	/////////////////////////////////////////////////////////////////////////////////////
	//各接口的command
	public static final int APP_TYPE_ANDRIOD_SHUABAO = 10031;//本APK的app_type
	
	/**
	 * Command codes are held as strings, not ints. None of them is final, so any code in this
	 * class can reassign them at runtime.
	 * Every security package passes this as the first code to nativeFunction10000, with one of the
	 * sub-codes below as the second. The codes at 19 to 25 are passed to nativeFunction10010 on
	 * their own.
	 */
	private static String SECURITY_COMMAND = "1";
	/**
	 * Sub-code sent under SECURITY_COMMAND by both addLedAd overloads to the LED server (number
	 * 3).
	 */
	private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND = "2";
	/**
	 * Sub-code for both modifyLedAd overloads; the body they send starts with the ad id.
	 */
	private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND = "3";
	/**
	 * One sub-code serves both directions: machBindLedDevice ends its body with 1 and
	 * machUnbindLedDevice with 0, and that trailing field alone tells them apart.
	 */
	private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND = "5";
	/**
	 * Used by upLoadLedRunTimeAndCount, whose body begins with the machine id.
	 */
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND = "6"; // 上传广告运行时间和播放次数
	/**
	 * Used by upLoadLedRunTimeAndCountAdSys, whose body also carries the operator id and password
	 * ahead of the same five fields.
	 */
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND = "13";
	/**
	 * Command code, not a security sub-code: queryBindLedDeviceList turns it into a head with
	 * nativeFunction10010, which adds a trailing "|".
	 */
	private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND = "4";
	/**
	 * Shared by both queryLedData overloads; the longer one adds page size, ad number, version and
	 * a final "1".
	 */
	private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND = "7";
	/**
	 * Command code for queryLedStatisticsData, whose body is the caller's string sent unchanged.
	 */
	private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND = "11";
	/**
	 * Command code for queryLedSwitchSignPacket.
	 */
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND = "14";
	/**
	 * Command code for queryLedSwitchAdPositionPacket.
	 */
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND = "15";
	
	/* 微信摇一摇红包 与iBeacon相关 */
	private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND = "20"; // 绑定或解绑iBeacon
	/**
	 * Sub-code for hongbaoAddHongbao, which goes by HTTP POST through
	 * postSecurityPackageToHongbaoServerAndReturnResultModel rather than the GET path.
	 */
	private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND = "21"; // 添加微信红包
	/**
	 * Sub-code for hongbaoModifyHongbaoStatus, also sent by POST.
	 */
	private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND = "23"; // 更改微信红包状态
	/**
	 * Sub-code for hongbaoModifyIbeaconBindHongbaoList, also sent by POST.
	 */
	private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND = "24"; // 修改ibeacon绑定红包列表
	
	/**
	 * Used as a command head by wechatShakeOpen, whose packet goes out by POST.
	 */
	private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND = "29"; //开通摇一摇
	/**
	 * Used as a security sub-code by wechatShakeUploadH5PageInfo, sent by POST.
	 */
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "32"; //提交摇一摇推广页面信息
	/**
	 * Security sub-code for operateIbeaconH5Pages, which unlike the other shake writes goes by GET
	 * through sendDataToServer.
	 */
	private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND = "35"; //操作iBeacon关联的推广页面
	
	/**
	 * Command code for hongbaoQueryHongbaoList; the reply comes from server 4.
	 */
	private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND = "22"; // 查询已创建红包列表
	/**
	 * Command code for hongbaoQuerySendRecord.
	 */
	private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND = "25"; // 查询红包发放记录
	/**
	 * Command code for hongbaoQueryBindIbeaconDeviceList.
	 */
	private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND = "26"; // 查询当前商户号绑定的ibeacon设备
	/**
	 * Command code for hongbaoQueryHongbaoStatisticsTotal.
	 */
	private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND = "28"; // 微信摇一摇红包数据
	/**
	 * Command code for uploadMachWechatShakeInfo, the one command-head request here that is posted
	 * rather than sent by GET.
	 */
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND = "30"; // 申请微信开通微信摇一摇
	/**
	 * Command code for queryMachWechatShakeStatue, whose body is the machine id alone.
	 */
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND = "31"; // 查询微信开通状态
	/**
	 * Command code for wechatShakeQueryH5PageInfo.
	 */
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "33"; //查询摇一摇推广页面信息
	/**
	 * Command code for queryH5PagesList.
	 */
	private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND = "34"; //按iBeacon查询推广页面信息
	
	/* GPRS打印机 */
	private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND = "30"; // 绑定GPRS打印机
	/**
	 * Holds "31", the same text as a shake command code above, but verifyGprsPrinter sends it
	 * under SECURITY_COMMAND to server 5, so the two go to different endpoints.
	 */
	private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND = "31"; // 查询GPRS打印机是否绑定成功
	/**
	 * Security sub-code for unBindGprsPrinter, sent to server 5.
	 */
	private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND = "32"; // 解绑GPRS打印机
	/**
	 * Security sub-code for queryBindGprsPrinterList, whose body is only the operator id.
	 */
	private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND = "33"; // 查询已绑定的GPRS打印机列表
	/**
	 * Security sub-code for setGprsPrinter.
	 */
	private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND = "34";
	/**
	 * Security sub-code for gprsPrintDeal, which sends four "|"-joined fields.
	 */
	private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND = "35";
	
	/**
	 * Handle returned by nativeFunction00000 in the constructor; it seeds both the device handle
	 * and the wrapped device, and closeDevice releases it last with nativeFunction00001.
	 */
	private int shareAppData;
	
	/////////////////////////////////////////////////////////////////////////////
	// 接口代理
	/////////////////////////////////////////////////////////////////////////////
	private static final int LOGIN_SERVER_PROXY = 0;

	/**
	 * The send helpers pass literal server numbers rather than these constants; the values still
	 * line up with sendRawDataToServer, where 1 selects TRANSACTION_SERVER_CGI.
	 */
	private static final int TRANSACTION_SERVER_PROXY = 1;

	/**
	 * No branch of sendRawDataToServer's address chain matches 2, so a packet sent with this
	 * number gets ApiResult("") and no request is made.
	 */
	private static final int LESHUA_TRANSACTION_SERVER_PROXY = 2;
	
	/**
	 * Server 3 maps to LED_SERVER_CGI in sendRawDataToServer.
	 */
	private static final int LED_SERVER_PROXY = 3;

	/**
	 * Server 4 maps to HONGBAO_SERVER_CGI, and it is the only number postRawDataToServer sends.
	 */
	private static final int HONGBAO_SERVER_PROXY = 4;
	
	/**
	 * Server 5 maps to GPRS_SERVER_CGI and is the one number whose packet travels under the query
	 * key "printserver" instead of "p".
	 */
	private static final int GPRS_PRINTER_SERVER_PROXY = 5;
	
	/**
	 * The real-name payment methods pass 6, which sendRawDataToServer routes to
	 * TRANSACTION_SERVER_CGI.
	 */
	private static final int REALNAME_PAYMENT_PROXY = 6;
	
	/**
	 * doQuickenLoansPayment passes 7, which also resolves to TRANSACTION_SERVER_CGI.
	 */
	private static final int QUICKEN_LOANS_PROXY = 7;
	
	/**
	 * Given a default in the static block and overwritten by each server-set case.
	 */
	public static String BASE_TPLUS0_URL;
	
	// 登录CGI
	private static String LOGIN_SERVER_CGI;
	
	/**
	 * Assign this before calling sendResign. A null value makes the HttpPost constructor throw
	 * inside the try, so the call returns ApiResult(-999, e).
	 */
	//交易
	private static String TRANSACTION_SERVER_CGI;

	//刷卡交易信息
	private static String CARD_TRANS_INFO_SERVER_CGI;
	
	//订单查询
	private static String CARD_TRANS_ORDER_QEURY_SERVER_CGI;
	
	//老的订单查询接口
	private static String OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI;

	//上传文件
	private static String UPLOAD_FILE_SERVER_CGI;
	
	//保存sms短信log
	private static String SMS_STORE_SERVER_CGI;
	
	//提交设备连接类型
	private static String UPDATE_SELECT_CONNCET_TYPE_CGI;

	/**<pre>
	 * 小额微贷新增业务
	 * 
	 * 提交图片
	 * 
	 * </pre>
	 */
	private static String MICROFINANCE_UPLOAD_SIGN_SERVER_CGI;

	/**
	 *	检查小额微贷当前定位所在城市的开放情况
	 */
	public static String MICROFINANCE_CHECK_CITY_SERVER_CGI;
	
	/**<pre>
	 * 小额微贷新增业务
	 * 
	 * 提交图片结果
	 * 
	 * </pre>
	 */
	public static String MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI;

	/**<pre>
	 * 广告接口
	 * 
	 * 上传DIY广告照片
	 * 
	 * </pre>
	 */
	public static String AD_UPLOAD_PHOTO_SERVER_CGI;

	/**<pre>
	 * 广告接口
	 * 
	 * 请求广告成效
	 * 
	 * </pre>
	 */
	public static String MACH_CHECK_AD_HIS_SERVER_CGI;

	//微信支付
	public static String WECHAT_PAY_WEB_SERVER_CGI;

	/**< pre>
	 * 根据商户号获取商户费率（微信支付）
	 * </pre>
	 */
	public static String WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI;

	/**< pre>
	 * 微信支付创建订单
	 * </pre>
	 */
	public static String WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI;
	
	/**
	 * getUserLoginContentAd fetches this address exactly as stored, with no query added.
	 */
	public static String USER_LOGIN_AD_URL;
	/**
	 * queryUserOpenReadCardAdStatue appends "?FUserName=" with the encoded user name.
	 */
	public static String USER_OPEN_READ_CARD_URL;
	public static String USERlOGIN_AD_DEFUAL_URL;
	
	/**
	 * Target of upLoadFileToTuiTuiWebServer; upLoadFileToWebServer also reports its timing under
	 * this address even though it posts to the URL it is given.
	 */
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;
	/**
	 * tuituiCancleWechatShare appends encoded uuid and pwd query parameters.
	 */
	public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI;
	/**
	 * queryTuituiMsgCount appends the same uuid and pwd pair.
	 */
	public static String QUERY_TUITUI_MSG_COUNT_SERVER_CGI;
	/**
	 * queryAlipayTipDialogShowStatue appends the same uuid and pwd pair.
	 */
	public static String QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI;
	/**
	 * updateWechatGoodsType appends uuid, pwd, matchid and fCategoryId.
	 */
	public static String UPDATE_WECHAT_GOODS_TYPE_CGI;

	/**
	 * "10001" in the default and test sets, "10101" in sets 1 and 2.
	 */
	public static  String LESHOU_MERCHANT_ID;
	
	/**
	 * queryO2OOrderCount adds username, session_id and merchant_id in that order.
	 */
	public static String QUERY_O2O_ORDER_COUNT_SERVER_CGI;

	/**
	 * GetTuiTuiUpdateInfo adds merchant_id, username and session_id.
	 */
	public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;
	

	/**
	 * bindO2OUserOrderInfo adds five encoded fields plus raw app_type and app_version.
	 */
	public static String BIND_O2O_USER_ORDER_INFO;
	/**
	 * queryO2OPrintOrderInfo adds dis_dealid and merchantUid.
	 */
	public static String QUERY_O2O_ORDER_INFO_SERVER_CGI;
	/**
	 * Server 3 in sendRawDataToServer; every LED method here reaches it through a send helper.
	 */
	public static String LED_SERVER_CGI;
	/**
	 * Server 4, reached by GET through sendRawDataToServer and by POST through
	 * postRawDataToServer.
	 */
	public static String HONGBAO_SERVER_CGI;
	/**
	 * Server 5; in server set 1 it holds the same address as LED_SERVER_CGI, so LED and printer
	 * packets then differ only by query key.
	 */
	public static String GPRS_SERVER_CGI;
	/**
	 * Ends with "/" in every set, because queryMonitorInfo, queryCardConsumeList and logoutCard
	 * append a bare file name such as "getMonitorInfo.do".
	 */
	public static String WISDOM_MALL_SERVER_CGI;
	/**
	 * Host for the raw socket in sendDataToRegisterServer, resolved with InetAddress.getByName on
	 * every call.
	 */
	public static String REGISTER_HOST;
	/**
	 * Port for that socket; it differs in each server set.
	 */
	public static int REGISTER_PORT;
	/**
	 * sendPostDataToRealnamePayWebServer takes its address as an argument rather than reading
	 * these three fields.
	 */
	public static String REALNAME_PAYMENT_UPLOAD_IDCARD;
	public static String REALNAME_PAYMENT_APPLICATION;
	public static String REALNAME_PAYMENT_QUERY_APPLECATION_STATE;
	/**
	 * sendUrlGetDataToServerReturnData converts the XML reply to JSON for any URL starting with
	 * this text, so queryO2OLed may add its query and still get the conversion.
	 */
	public static String QUERY_O2O_LED;
	/**
	 * Matched by exact equality in sendUrlGetDataToServerReturnData, so only a request for this
	 * address with nothing appended has its XML reply converted to JSON.
	 */
	public static String UPDATE_APK_DOWNLOAD_URL;
	//--------------------- 速贷接口 -------------------------

	public static String QUICKEN_LOANS_ROOT;
	/**
	 * Root without the path segment that QUICKEN_LOANS_ROOT carries.
	 */
	public static String QUICKEN_LOANS_BASE;
	/**
	 * doQuickenLoansSendCreditAndApply writes this path as its own literal when type is 0, so
	 * editing the constant does not change that request.
	 */
	public static final String QUICKEN_LOANS_SEND_CREDIT_INFO_AND_APPLY = "/loan/save_loan_material.do";
	/**
	 * The same method writes this path as a literal for any non-zero type.
	 */
	public static final String QUICKEN_LOANS_SAVE_ITEM = "/user/sava_creditinfo.do";
	public static final String QUICKEN_LOANS_CONTRACT_LOAN_AGREEMENT = "/contract/loanagreement.do";
	public static final String QUICKEN_LOANS_CONTRACT_PERSONCREDIT = "/contract/personcredit.do";
	public static final String QUICKEN_LOANS_CONTRACT_WITH_HOLD_AUTHORIZATION = "/contract/withholdauthorization.do";
	public static final String QUICKEN_LOANS_CONTRACT_CREDIT_AUTHORIZATION = "/contract/creditauthorization.do";
	public static final String QUICKEN_LOANS_CONTRACT_LOAN_AGREEMTN_DETAIL = "/contract/loanAgreementDetail.do";
	/**
	 * queryQuickenLoansUserCreditInfo writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_QUERY_USER_CREDIT_INFO = "/user/user-credit-info.do";
	/**
	 * doDeleteQuickenLoansCreditInfo writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_DELETE_CREDITINFO = "/user/delete_creditinfo.do";
	/**
	 * sendIDCardToQuickenLoansServer writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_PHOTO_UPLOAD = "/photo/upload.do";
	/**
	 * doQuickenLoansRepayment writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_REPAYMENT_ORDER = "/loan/repayment_order.do";
	/**
	 * getQuickenLoansOrderId writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_GET_LOAN_ORDER = "/loan/pay_loan_fee.do";
	/**
	 * queryQuickenLoansStatus writes this path as a literal and adds v=2.1.0.
	 */
	public static final String QUICKEN_LOANS_QUERY_LOAN_STATUS = "/loan/query_loan_status.do";
	/**
	 * queryQuickenLoansClosedBillList writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_QUICKEN_CLOSED_BILL = "/loan/query_closed_bill.do";
	/**
	 * checkQuickenLoansUserPos writes this path as a literal.
	 */
	public static final String QUICKEN_LOANS_CHECK_USER_POS = "/loan/check_user_pos.do";
	/**
	 * getOrderTicketQRCode appends "?orderId=" and the id without encoding.
	 */
	public static String ORDER_TICKET_QR_CODE;
	/**
	 * o2oUploadPictureInfo appends "tlv.do" directly, so the value must keep its trailing "/".
	 */
	public static String O2O_PROXY;
	/**
	 * getAdMessage adds five raw query parameters.
	 */
	public static String AD_MESSAGE;
	public static String UPLOAD_PIC_TO_WEB_SERVER;
	/**
	 * queryBitFlag appends "?merchantId=" straight onto this value; in server set 1 the value is a
	 * bare origin, so the query then goes to the root path.
	 */
	public static String QUERY_BIT_FLAG;
	/**
	 * updateBitFlag appends merchantId, type and isDone the same way.
	 */
	public static String UPDATE_BIT_FLAG;
	/**
	 * uploadHeadPicSrc appends merchantId and head.
	 */
	public static String UPLOAD_HEAD;
	public static String BASE_WEB_URL;
	public static String BASE_AD_URL;
	/**
	 * The default ends with "?", while each server-set case replaces it with a value that has
	 * none.
	 */
	public static String SCAN_CODE_PAY_BASEURL;
	public static String QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT; //信用报告url
	public static String SWITCH_APP_BASE_URL;//地址切换所使用的URL地址
	public static String MERCHANT_DATA_LIMIT_HOST;//商户资料审核地址和和端口
	public static String GENERAL_AD_HOST;////广告host地址
	
	public static String NOTICE_SYSNEWS_HOST;
	public static String ABOAT_LESHUA_IBEACON; //关于乐刷易客 IBEACON的公告
	public static String ABOAT_LESHUA_SHANGHUIBAO; //关于乐刷商惠宝升级的公共
	
	/**< pre>
	 * 广告投送接口
	 * </pre>
	 */
	public static String MACH_PUBLISH_AD_URL;
	/**< pre>
	 * 广告统计接口
	 * </pre>
	 */
	public static String MACH_AD_HIS_URL;
	
	public static String LEPOS_HELP_CENTER;
	
	public static String CREDITCARDREPAYMENT_README;

	public static String GET_APK_CHANNEL_INFO;
	
	
	
	////////////////////////////////////////////////////////////////////////////////////
	public static String QPAY_HOST_PORT;

	/**< pre>
	 * 账户管理-获取验证码
	 * </pre>
	 */
	public static String MAGIC_AUTH;

	/**< pre>
	 * 信用卡管理
	 * </pre>
	 */
	public static String CREDIT_CARD;

	
	/**
	 * 跳转地址
	 */
	public static String JUMP_HORSE_URL;
	/**
	 * 消费券说明页面
	 */
	public static String SWIPE_COUPON_ILLU;

	/**
	 * 邀请码记录页面
	 */
	public static String SWIPE_COUPON_INVITE_RECORD;

	/**
	 * 刷卡记录页面
	 */
	public static String SWIPE_CARD_RECORD;

	/**
	 * 分享连接
	 */
	public static String SWIPE_CARD_SHARE;

	/**
	 * 日志上传
	 */
	public static String LOG_DOMAIN;
	/**
	 * 官网首页
	 */
	public static String IXDEVO_WEB_HOST;
	/**
	 * 快速贷款介绍
	 */
	public static String IXDEVO_FASTLOAN;
	/**
	 * 消息推送
	 */
	public static String PUSH;

	public static String SHUABAO_WEB_ROOT;
	public static String USER_CENTER;
	public static String PERSONAL_LOAN_TIPS;
	public static String CREDIT_CARD_SUBSTITUTE_REPAY;
	public static String CREDIT_CARD_PARTNER;
	public static String DELAY_INSURE_ID_URL;
	public static String INSURANCE_HELP;
	public static String MY_BILL_CHART;
	public static String INSURANCE_CLAUSE;

	/**
	 * isAppRunBySelf treats only 0 (RUN_BY_APP) as a standalone launch; an int field starts at 0,
	 * so that holds until the field is assigned.
	 */
	public int callType;
	/**
	 * Handle from nativeFunction0, passed first to every native call; closeDevice releases it with
	 * nativeFunction1.
	 */
	private int device;
	/**
	 * These are finals, like APP_TYPE: each keeps its declared value for the life of the
	 * the instance.
	 */
	private final int LOGIN_OPEN_POS_ACTION = 1;
	private final int LOGOUT_OPEN_POS_ACTION = 2;
	private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION = 3;
	private final int PAY_REQUEST_OPEN_POS_ACTION = 4;
	private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION = 5;
	private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION = 6;
	private final int QUERY_LOG_OPEN_POS_ACTION = 7;
	private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION = 8;
	private final int REGISTER_USER_OPEN_POS_ACTION = 9;
	private final int UNREGISTER_USER_OPEN_POS_ACTION = 10;
	private final int CHANGE_PASSWORD_OPEN_POS_ACTION = 11;
	private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION = 12;
	private final int SEND_SIGN_PIC__OPEN_POS_ACTION = 13;
	private final int SEND_CAMERA_PIC__OPEN_POS_ACTION = 14;
	/**
	 * zhongciPayRequest, newPayRequest, ICCardPayRequest and submitPayParams append this same
	 * sixteen-F text as a literal, not through this constant.
	 */
	public static final String PIN_BACK = "FFFFFFFFFFFFFFFF";

	// 订单各种字段项
	public int callFor;

	public int callScreenShowType;
	/**
	 * When false, which is the starting value, each HTTP helper checks the system default proxy
	 * and routes through it if one is set. setWifiStatus writes this field and the wrapped
	 * device's copy together; assigning the field directly leaves the copy unchanged.
	 */
	public boolean isWifiEnabled; // 判断wifi是否开启
	/**
	 * checkVersion copies this into the wrapped device before sending, and login sends it too; it
	 * stays null until a caller sets it.
	 */
	public String simSerialNumber; // SIM卡序列号
	

	public String error_code;
	public String error_msg;
	public String error_tip;

	public long gameProductXmlVersionTime;
	public int gameProductXmlVersion;

	public List<Map<String, String>> gamesList;

	public int nSelectedGameIndex;
	public boolean isQBStore;
	
	/**
	 * Meant to hold one of the THIRD_CALL_PAY_TYPE values 0 to 3.
	 */
	public int thirdCallPayType;

	/**
	 * Written only by setLocalDeviceId and sent by getCommunicationPara, which passes null if no
	 * id was set.
	 */
	private String strLocalDeviceId;

    static {
        // Runs once at class initialisation, so the lepos library is loaded before any native
        // method here can be called; if it cannot be found, the class fails to initialise.
        System.loadLibrary("lepos");

        // 默认地址，后面按服务器环境覆盖
        BASE_TPLUS0_URL = "https://mobilepostest2.paysvc.example";
        // Every field assigned in this default list keeps its value unless the selected case
        // overwrites it, so a field a case leaves out still has a usable default; fields named in
        // no list, such as WECHAT_PAY_WEB_SERVER_CGI outside sets 1 and 2, stay null.
        LOGIN_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_login_proxy.cgi";
        TRANSACTION_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_proxy.cgi";
        CARD_TRANS_INFO_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_config.cgi";
        CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepay.paysvc.example/cgi-bin/payquery.cgi";
        OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_query.cgi";
        UPLOAD_FILE_SERVER_CGI = "http://mobilepos.paysvc.example:9080/cgi-bin/pos_upload_file.cgi";
        SMS_STORE_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/";
        UPDATE_SELECT_CONNCET_TYPE_CGI = "http://pos.paysvc.example:9080/posweb/app/getMobileUseInfo.do";
        MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signpost.do";
        MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signsuccess.do";
        MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/citycheck.do";
        AD_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/picpost.do";
        MACH_CHECK_AD_HIS_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/checkpost.do";
        WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://postest2.paysvc.example/posweb/mobile/getWXOpenInfo.do";
        WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/getWXOrders.do";
        USER_LOGIN_AD_URL = "https://postest2.paysvc.example/posweb/mobile/wei_ad.do";
        USER_OPEN_READ_CARD_URL = "https://postest2.paysvc.example/posweb/mobile/get_switch.do";
        USERlOGIN_AD_DEFUAL_URL = "https://postest2.paysvc.example/posweb/mobile/ad_weixin.do";
        TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/picpost.do";
        TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/updateweixin.do";
        QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/getRecommendWeiCount.do";
        QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://postest2.paysvc.example/posweb/app/checkRateDiscount.do";
        UPDATE_WECHAT_GOODS_TYPE_CGI = "https://postest2.paysvc.example/posweb/home/update_product_type.do";
        // Default merchant id; set 3 keeps "10001" while sets 1 and 2 use "10101".
        LESHOU_MERCHANT_ID = "10001";
        QUERY_O2O_ORDER_COUNT_SERVER_CGI = "https://wxs.paysvc.example/o2o/index/query_merchant_order.do";
        QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/checkNewContentVersion.do";
        BIND_O2O_USER_ORDER_INFO = "https://wxs.paysvc.example/o2o/index/set_channel_id.do";
        QUERY_O2O_ORDER_INFO_SERVER_CGI = "https://wxs.paysvc.example/o2o/index/deal_detail.do";
        LED_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business.cgi";
        HONGBAO_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business2.cgi";
        GPRS_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/o2o_business.cgi";
        WISDOM_MALL_SERVER_CGI = "https://wxs.paysvc.example/mall/app/";
        // Default socket target for sendDataToRegisterServer; each server-set case replaces host
        // and port together.
        REGISTER_HOST = "192.168.21.243";
        REGISTER_PORT = 8061;
        REALNAME_PAYMENT_UPLOAD_IDCARD = "https://businesstest.paysvc.example/posweb/mobile/upload_img.do";
        REALNAME_PAYMENT_APPLICATION = "https://businesstest.paysvc.example/posweb/mobile/certpayapply.do";
        REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://businesstest.paysvc.example/posweb/mobile/certpaystatus.do";
        QUERY_O2O_LED = "https://o2o.paysvc.example/cgi-bin/o2o_led_query.cgi";
        UPDATE_APK_DOWNLOAD_URL = "https://mobilepay.paysvc.example/cgi-bin/downloadxml.cgi";
        QUICKEN_LOANS_ROOT = "http://203.0.113.10:43100/fastloan";
        QUICKEN_LOANS_BASE = "http://203.0.113.10:43100";
        ORDER_TICKET_QR_CODE = "https://pos.paysvc.example/posweb/home/getOrderQrCode.do";
        O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
        AD_MESSAGE = "https://app.paysvc.example/swipe/adv/advInfo.do";
        UPLOAD_PIC_TO_WEB_SERVER = "https://wxs.paysvc.example/o2o/upload/upload_img_new.do";
        QUERY_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay/queryBitFlag.do";
        UPDATE_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay/updateBitFlag.do";
        UPLOAD_HEAD = "https://wxs.paysvc.example/o2o/pay/uploadHead.do";
        BASE_WEB_URL = "https://businesstest.paysvc.example";
        BASE_AD_URL = "https://postest2.paysvc.example";
        SCAN_CODE_PAY_BASEURL = "https://wxs.paysvc.example/o2o/pay/merchant_shop_url.do?";
        QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "https://p2ptest.paysvc.example/fastloan/loan/query_loan_status.do?";
        SWITCH_APP_BASE_URL = "https://www.paysvc.example";
        MERCHANT_DATA_LIMIT_HOST = "http://pos.paysvc.example";
        GENERAL_AD_HOST = "http://pos.paysvc.example";
        NOTICE_SYSNEWS_HOST = "http://pos.paysvc.example";
        ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
        ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
        MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
        MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
        LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
        CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
        GET_APK_CHANNEL_INFO = "https://pos.paysvc.example/posweb/";
        IXDEVO_WEB_HOST = "https://postest2.paysvc.example";
        QPAY_HOST_PORT = "https://mobilepostest2.paysvc.example";
        SWIPE_COUPON_ILLU = "https://www.paysvc.example/pos/swing_card_share/explain.html";
        SWIPE_COUPON_INVITE_RECORD = "https://www.paysvc.example/pos/swing_card_share/invitationRecord.html";
        SWIPE_CARD_RECORD = "https://www.paysvc.example/pos/swing_card_share/swing_card_record.html";
        SWIPE_CARD_SHARE = "https://www.paysvc.example/pos/swing_card_share/sharePage.html";
        LOG_DOMAIN = "http://log.paysvc.example/poslog/rest/log/gzip";
        IXDEVO_FASTLOAN = "https://p2p.paysvc.example/fastloan/";
        PUSH = "http://wx.paysvc.example";
        SHUABAO_WEB_ROOT = "https://postest2.paysvc.example";
        USER_CENTER = "https://proxytest.paysvc.example";
        MAGIC_AUTH = "http://pos.altpay.example";
        CREDIT_CARD = "http://pos.paysvc.example/lbmall/createCard.html?channel=10031&apptype=10031";
        JUMP_HORSE_URL = "http://www.paysvc.example/swipe/coupon/coupon.html";
        PERSONAL_LOAN_TIPS = "https://www.paysvc.example/pos/grdTips.html";
        CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/test/index.html";
        CREDIT_CARD_PARTNER = "http://wx.paysvc.example/lbmall-ui/userShareIndex.html";
        DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
        INSURANCE_HELP = "https://www.paysvc.example/pos/help/compensateGuide.html";
        MY_BILL_CHART = "https://www.paysvc.example/pos/pos_bill/bill.html";
        INSURANCE_CLAUSE = "https://www.paysvc.example/pos/help/clause.html";

        // 服务器环境：1 生产，2 预发布，3 测试
        switch (1){
            // The switch compares against the literal selector, so with 1 this case and case 3 are
            // skipped at run time and their values matter only if that literal is changed.
            case 2: {
                // This set leaves QUERY_O2O_LED, UPDATE_APK_DOWNLOAD_URL, UPLOAD_FILE_SERVER_CGI
                // and the coupon, log and insurance pages at their defaults.
                LOGIN_SERVER_CGI = "https://pospre2.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://pospre2.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepaypre.paysvc.example/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://proxytest.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://pospre.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://pospre.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://pospre.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_SERVER_CGI = "https://pospre.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://pospre.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://pospre.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://pospre.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://pospre.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://pospre.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://pospre.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://pospre.paysvc.example/posweb/home/update_product_type.do";
                LESHOU_MERCHANT_ID = "10101";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI = "https://o2opre2s.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://pospre.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO = "https://o2opre2s.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI = "https://o2opre2s.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business3.cgi";
                GPRS_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business.cgi";
                HONGBAO_SERVER_CGI = "https://o2opre3.paysvc.example/cgi-bin/o2o_business2.cgi";
                WISDOM_MALL_SERVER_CGI = "https://o2opre2s.paysvc.example/mall/app/";
                REGISTER_HOST = "o2opre.paysvc.example";
                // Register port for this set; host and port must be changed together because
                // sendDataToRegisterServer reads both.
                REGISTER_PORT = 45026;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://pospre.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://pospre.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://pospre.paysvc.example/posweb/mobile/certpaystatus.do";
                QUICKEN_LOANS_ROOT = "https://p2pre.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2pre.paysvc.example";
                ORDER_TICKET_QR_CODE = "https://pospre.paysvc.example/posweb/home/getOrderQrCode.do";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
                AD_MESSAGE = "https://pospre.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://o2opre2s.paysvc.example/o2o/upload/upload_img_new.do";
                // In this set both bit-flag fields are a bare origin, so the merchantId query goes
                // to the root path.
                QUERY_BIT_FLAG = "https://o2opre2s.paysvc.example";
                UPDATE_BIT_FLAG = "https://o2opre2s.paysvc.example";
                UPLOAD_HEAD = "https://o2opre2s.paysvc.example/o2o/pay/uploadHead.do";
                // The default list assigns this field first, and each case overrides it.
                BASE_TPLUS0_URL = "https://pospre2.paysvc.example";
                BASE_WEB_URL = "https://pospre.paysvc.example";
                BASE_AD_URL = "https://pospre.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://o2opre2s.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "http://192.168.33.50:8090/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://pospre.paysvc.example";
                GENERAL_AD_HOST = "https://pospre.paysvc.example";
                NOTICE_SYSNEWS_HOST = "https://pospre.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
                GET_APK_CHANNEL_INFO = "https://pospre.paysvc.example/posweb";
                IXDEVO_WEB_HOST = "https://pospre.paysvc.example";
                QPAY_HOST_PORT = "https://pospre2.paysvc.example";
                PUSH = "https://o2opre2s.paysvc.example";
                SHUABAO_WEB_ROOT = "https://pospre.paysvc.example";
                USER_CENTER = "https://proxypre.paysvc.example";
                IXDEVO_FASTLOAN = "https://p2pre.paysvc.example/fastloan/";
                CREDIT_CARD_PARTNER = "http://o2opre2.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/pre/index.html";
                DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
            }; break;
            // This set leaves WECHAT_PAY_WEB_SERVER_CGI null, and leaves ORDER_TICKET_QR_CODE,
            // QUERY_O2O_LED and UPDATE_APK_DOWNLOAD_URL at their defaults.
            case 3: {
                LOGIN_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://mobilepostest2.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "http://mobilepay.paysvc.example:8077/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobiletest.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://postest2.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://postest2.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://postest2.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://postest2.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://postest2.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://postest2.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://postest2.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://postest2.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://postest2.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://postest2.paysvc.example/posweb/home/update_product_type.do";
				LESHOU_MERCHANT_ID = "10001";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI =  "https://wxs.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://postest2.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO =  "https://wxs.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI =  "https://wxs.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business3.cgi";
                HONGBAO_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business2.cgi";
                GPRS_SERVER_CGI = "https://o2odevtest.paysvc.example/cgi-bin/o2o_business.cgi";
                WISDOM_MALL_SERVER_CGI = "https://wxs.paysvc.example/mall/app/";
                REGISTER_HOST = "o2otest.paysvc.example";
                // Register port for this set.
                REGISTER_PORT = 45063;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://businesstest.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://businesstest.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://businesstest.paysvc.example/posweb/mobile/certpaystatus.do";
                QUICKEN_LOANS_ROOT = "https://p2ptest.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2ptest.paysvc.example";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/";
                AD_MESSAGE = "https://postest2.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://wxs.paysvc.example/o2o/upload/upload_img_new.do";
                // Here the bit-flag fields end in a path segment, and queryBitFlag adds
                // "?merchantId=" after it.
                QUERY_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay";
                UPDATE_BIT_FLAG = "https://wxs.paysvc.example/o2o/pay";
                UPLOAD_HEAD = "https://wxs.paysvc.example/o2o/pay/uploadHead.do";
                BASE_TPLUS0_URL = "https://mobilepostest2.paysvc.example";
                BASE_WEB_URL = "https://businesstest.paysvc.example";
                BASE_AD_URL = "https://postest2.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://wxs.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "https://p2ptest.paysvc.example/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://postest2.paysvc.example";
                GENERAL_AD_HOST = "http://pos.altpay.example";
                NOTICE_SYSNEWS_HOST = "https://postest2.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html";
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do";
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html";
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html";
                GET_APK_CHANNEL_INFO = "https://postest2.paysvc.example/posweb";
                IXDEVO_WEB_HOST = "https://postest2.paysvc.example";
                QPAY_HOST_PORT = "https://mobilepostest2.paysvc.example";
                PUSH = "http://wx.paysvc.example";
                SHUABAO_WEB_ROOT = "https://postest2.paysvc.example";
                USER_CENTER = "https://proxytest.paysvc.example";
                CREDIT_CARD_PARTNER = "http://wx.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/test/index.html";
                IXDEVO_FASTLOAN = "http://p2p.altpay.example/fastloan/";

                DELAY_INSURE_ID_URL = "http://intfuat.qhins.com/webins/epoliy";
            }; break;
            // The branch taken with the current selector; whatever it assigns is what the running
            // code uses.
            case 1: {
                LOGIN_SERVER_CGI = "https://mobilepos.paysvc.example/cgi-bin/pos_login_proxy.cgi"; //CGI LOGIN地址
                TRANSACTION_SERVER_CGI = "https://mobilepos.paysvc.example/cgi-bin/pos_proxy.cgi"; //交易代理
                CARD_TRANS_INFO_SERVER_CGI = "https://mobile.paysvc.example/cgi-bin/swipe_config.cgi";//刷卡交易信息
                CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobilepay.paysvc.example/cgi-bin/payquery.cgi";
                OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI = "https://mobile.paysvc.example/cgi-bin/swipe_query.cgi";
                SMS_STORE_SERVER_CGI = "https://pos.paysvc.example/posadmin/home/";
                UPDATE_SELECT_CONNCET_TYPE_CGI = "https://pos.paysvc.example/posweb/app/getMobileUseInfo.do";
                MICROFINANCE_UPLOAD_SIGN_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/signpost.do";
                MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/signsuccess.do";
                MICROFINANCE_CHECK_CITY_SERVER_CGI = "https://pos.paysvc.example/posweb/credit/citycheck.do";
                AD_UPLOAD_PHOTO_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/picpost.do";
                MACH_CHECK_AD_HIS_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_SERVER_CGI = "https://pos.paysvc.example/posweb/adv/checkpost.do";
                WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI = "https://pos.paysvc.example/posweb/mobile/getWXOpenInfo.do";
                WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI = "https://pos.paysvc.example/posadmin/home/getWXOrders.do";
                USER_LOGIN_AD_URL = "https://pos.paysvc.example/posweb/mobile/wei_ad.do";
                USER_OPEN_READ_CARD_URL = "https://pos.paysvc.example/posweb/mobile/get_switch.do";
                USERlOGIN_AD_DEFUAL_URL = "https://pos.paysvc.example/posweb/mobile/ad_weixin.do";
                TUITUI_UPLOAD_PHOTO_SERVER_CGI = "https://pos.paysvc.example/recommend/home/picpost.do";
                TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI = "https://pos.paysvc.example/recommend/home/updateweixin.do";
                QUERY_TUITUI_MSG_COUNT_SERVER_CGI = "https://pos.paysvc.example/recommend/home/getRecommendWeiCount.do";
                QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI = "https://pos.paysvc.example/posweb/app/checkRateDiscount.do";
                UPDATE_WECHAT_GOODS_TYPE_CGI = "https://pos.paysvc.example/posweb/home/update_product_type.do";
				// Same merchant id as set 2.
				LESHOU_MERCHANT_ID = "10101";
                QUERY_O2O_ORDER_COUNT_SERVER_CGI =  "https://pos.paysvc.example/o2o/index/query_merchant_order.do";
                QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI = "https://pos.paysvc.example/recommend/home/checkNewContentVersion.do";
                BIND_O2O_USER_ORDER_INFO =  "https://pos.paysvc.example/o2o/index/set_channel_id.do";
                QUERY_O2O_ORDER_INFO_SERVER_CGI =  "https://pos.paysvc.example/o2o/index/deal_detail.do";
                LED_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business3.cgi"; //LED接入接口
                HONGBAO_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business2.cgi";
                // Same address as LED_SERVER_CGI in this set, so sendRawDataToServer sends servers
                // 3 and 5 to one endpoint, distinguished only by the "p" or "printserver" key.
                GPRS_SERVER_CGI = "https://o2o.paysvc.example/cgi-bin/o2o_business3.cgi";
                WISDOM_MALL_SERVER_CGI = "https://pos.paysvc.example/mall/app/";
                REGISTER_HOST = "umserver.paysvc.example";
                // Register port used at run time with the current selector.
                REGISTER_PORT = 45053;
                REALNAME_PAYMENT_UPLOAD_IDCARD = "https://pos.paysvc.example/posweb/mobile/upload_img.do";
                REALNAME_PAYMENT_APPLICATION = "https://pos.paysvc.example/posweb/mobile/certpayapply.do";
                REALNAME_PAYMENT_QUERY_APPLECATION_STATE = "https://pos.paysvc.example/posweb/mobile/certpaystatus.do";
                // Same value as the default; it is the prefix sendUrlGetDataToServerReturnData
                // tests before converting XML.
                QUERY_O2O_LED = "https://o2o.paysvc.example/cgi-bin/o2o_led_query.cgi";
                // Same value as the default; it must match the requested URL exactly for the XML
                // conversion.
                UPDATE_APK_DOWNLOAD_URL = "https://mobilepay.paysvc.example/cgi-bin/downloadxml.cgi";
                QUICKEN_LOANS_ROOT = "https://p2p.paysvc.example/fastloan";
                QUICKEN_LOANS_BASE = "https://p2p.paysvc.example";
                ORDER_TICKET_QR_CODE = "https://pos.paysvc.example/posweb/home/getOrderQrCode.do";
                O2O_PROXY = "https://o2o.paysvc.example/o2o_proxy/" ;
                AD_MESSAGE = "https://app.paysvc.example/swipe/adv/advInfo.do";
                UPLOAD_PIC_TO_WEB_SERVER = "https://pos.paysvc.example/o2o/upload/upload_img_new.do";
                QUERY_BIT_FLAG = "https://pos.paysvc.example";
                UPDATE_BIT_FLAG = "https://pos.paysvc.example";
                UPLOAD_HEAD = "https://pos.paysvc.example/o2o/pay/uploadHead.do";
                BASE_TPLUS0_URL = "https://mobilepos.paysvc.example";
                BASE_WEB_URL = "https://pos.paysvc.example";
                BASE_AD_URL = "https://app.paysvc.example";
                SCAN_CODE_PAY_BASEURL = "https://pos.paysvc.example";
                QUICKEN_LOANS_ROOT_PERSON_CREDIT_REPORT = "https://p2p.paysvc.example/fastloan/loan/query_loan_status.do?";
                SWITCH_APP_BASE_URL = "https://www.paysvc.example";
                MERCHANT_DATA_LIMIT_HOST = "https://pos.paysvc.example";
                GENERAL_AD_HOST = "https://pos.paysvc.example";
                NOTICE_SYSNEWS_HOST = "https://pos.paysvc.example";
                ABOAT_LESHUA_IBEACON = "https://www.paysvc.example/wap/swiper/ibeacon.html"; // 关于 iBeacon
                ABOAT_LESHUA_SHANGHUIBAO = "https://www.paysvc.example/wap/swiper/shanghuibao.html";  // 关于商户宝
                MACH_PUBLISH_AD_URL = "https://pos.paysvc.example/posweb/adv/index.do"; // 商家发布广告
                MACH_AD_HIS_URL = "https://pos.paysvc.example/posweb/adv/preview.do"; // 商家查看历史广告
                LEPOS_HELP_CENTER = "https://mobilepos.paysvc.example/help_index_new.html"; // 帮助中心
                CREDITCARDREPAYMENT_README = "https://app.paysvc.example/creditcardrepayment/readme.html"; //信用卡还款说明
                GET_APK_CHANNEL_INFO = "https://pos.paysvc.example/posweb"; //从网页端获取渠道信息
                IXDEVO_WEB_HOST = "https://pos.paysvc.example"; //WEB Host
                QPAY_HOST_PORT = "https://mobilepos.paysvc.example";
                PUSH = "https://pos.paysvc.example";
                // Unlike the other sets, this value ends with "/".
                SHUABAO_WEB_ROOT = "https://pos.paysvc.example/";
                USER_CENTER = "https://mobilepay.paysvc.example";
                CREDIT_CARD_PARTNER = "https://pos.paysvc.example/lbmall-ui/userShareIndex.html";
                CREDIT_CARD_SUBSTITUTE_REPAY = "https://www.paysvc.example/pos/repayCreditCard/index.html";
                IXDEVO_FASTLOAN = "https://p2p.paysvc.example/fastloan/";

                DELAY_INSURE_ID_URL = "http://www.qhins.com/webins/epoliy";
            }; break;
            // A selector outside 1 to 3 lands here, leaving every field at its default.
            default:
                break;
        }
    }


    /**
     * 运行的app包是否是单独运行
     */
    public boolean isAppRunBySelf()
    {
        // Compares with 0 rather than RUN_BY_APP; the two are equal.
        return callType == 0;
    }

    /**
     * Despite its name this is plain Java: the handle is ignored and the result is the command
     * with "|" appended, so "22" becomes the bytes of "22|".
     */
    public static byte[] nativeFunction10010(int handle, String cmd) {
        return GetNormalCommandHead(cmd);
    }


    /**
     * The handle matters only when cmd is null; otherwise the string's bytes are returned with no
     * separator added, unlike nativeFunction10010.
     */
    public static byte[] nativeFunction10011(int handle, String cmd) {
        byte[] array = null;

        // A null body becomes the one byte "1" from GetOneCharData, so a command package never
        // carries an empty body for null input.
        if (cmd == null)
            array = GetOneCharData(handle);
        else
            array = cmd.getBytes();

        return array;
    }

    /**
     * String concatenation turns a null cmd into "null|" rather than throwing; getBytes uses the
     * platform default charset, which is the same as ASCII for the digit codes used here.
     */
    public static byte[] GetNormalCommandHead(String cmd) {
        cmd += "|";
        return cmd.getBytes();
    }

    /**
     * The length argument is ignored; the result is the single byte of "1".
     */
    public static byte[] GetOneCharData(int len) {
        return "1".getBytes();
    }

    /**
     * Returns the native handle, so a caller can reach native functions that this class does not
     * wrap.
     */
    public int getDevice(){
        return this.device;
    }

    /**
     * Returns the shared instance itself, so changes made through it show up in everything this
     * class forwards to it.
     */
    public com.ixdevo.android.leshua.Device getLeShuaDevice() {
        return leshuaDevice;
    }


    // 乐刷同名属性
    public void setLocalDeviceId(String localDeviceId) {
        // Kept here as well because getCommunicationPara reads the local copy, while the wrapped
        // device keeps its own.
        strLocalDeviceId = localDeviceId;
        leshuaDevice.setLocalDeviceId(strLocalDeviceId);
    }

    public void setLocalMobile(String localMobile) {
        leshuaDevice.setLocalMobile(localMobile);
    }

    public void setLocalIP(String localIP) {
        leshuaDevice.setLocalIP(localIP);
    }

    /**
     * 创建充值订单
     **/
    public ApiResult createCardTransOrder(String cardName, String cardType, String cardNo, String cardPwd,
                                          String ip, String issueCode, String issueSubCode, String city,
                                          Integer amount) {
        return leshuaDevice.createCardTransOrder(cardName, cardType, cardNo, cardPwd, ip, issueCode, issueSubCode, city, amount);
    }

    /**
     * 查询支持的银行卡种
     **/
    public ApiResult queryBankSupport() {
        return leshuaDevice.queryBankSupport();
    }

    /**
     * 支付宝,微信码下单
     **/
    public ApiResult tenpayNetOrderPayCheckCode()
    {
        return leshuaDevice.tenpayNetOrderPayCheckCode();
    }


    /**
     * 设置业务订单上机具操作订单
     **/
    public void setLeposMachId(String leposMachId) {
        leshuaDevice.setLeposMachId(leposMachId);
    }

    public void setLeposMachOrderId(String machOrderId)
    {
        leshuaDevice.setLeposMachOrderId(machOrderId);
    }

    public ApiResult leshuaCreateLeposOrder() {
        return leshuaDevice.createLeposOrder();
    }

    /**
     * 设置WIFI状态
     **/
    public void setWifiStatus(boolean status) {
        isWifiEnabled = status;
        // Both copies are written together so the HTTP helpers here and in the wrapped device make
        // the same proxy choice.
        leshuaDevice.isWifiEnabled = status;
    }

    /**
     * 设置设备标识
     **/

    public ApiResult setDevice2Volume(String volume) {
        // The volume text and Build.MODEL go into the body built by nativeFunction191.
        byte[] reqBody = nativeFunction191(device, volume, android.os.Build.MODEL);
        // Security package to server 1: head from nativeFunction190, then the nativeFunction66
        // value as four little-endian bytes, then the body.
        ApiResult result = sendSecurityPackageToTransactionServerAndReturnResultModel(nativeFunction190(device), nativeFunction66(device), reqBody);

        return result;
    }

    /**
     * POS预点餐
     **/
    public ApiResult queryNetPreordainOrder() {
        return leshuaDevice.queryNetPreordainOrder();
    }

    /**
     * 根据商城令牌和用户名，应用ID，查询用户优惠信息
     **/
    public ApiResult getMobileStorePreferentialInfo() {
        return leshuaDevice.getMobileStorePreferentialInfo();
    }

    /**
     * 重新发码
     **/
    public ApiResult resendAlipayCode(String mobile) {
        return leshuaDevice.resendAlipayCode(mobile);
    }

    /**
     * 设置获取验证码的手机号
     **/
    public void setPinPadPayNotifyMobile(String mobile){
        leshuaDevice.setPinPadPayNotifyMobile(mobile);
    }


    /**
     * 中策-支付-乐刷
     **/
    public ApiResult zhongciPayByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.zhongciPayByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }

    /**
     * 中策-IC卡支付-乐刷
     **/
    public ApiResult zhongciICPayByLeshuaWithPinpad(String title, String detail, String devicename, String pay_amount, String password, String terminalSerialNo, String card_name) {
        // The arguments reach the delegate in a different order from this method's parameters:
        // password, terminalSerialNo and then pay_amount, with devicename before them.
        return leshuaDevice.zhongciICPayByLeshuaWithPinpad(title, detail, devicename, password, terminalSerialNo, pay_amount, card_name);
    }

    /**
     * 老版本刷卡
     **/
    public ApiResult payByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.payByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }

    /**
     * 新版本刷卡
     **/
    public ApiResult newPayByLeshuaWithPinpad(String title, String detail, String pay_amount, String password, String cardID, String card_name) {
        return leshuaDevice.newPayByLeshuaWithPinpad(title, detail, pay_amount, password, cardID, card_name);
    }
    /**
     * IC支付
     **/
    public ApiResult ICCardPayByLeshuaWithPinpad(String title, String detail, String devicename, String pay_amount, String password, String tag, String card_name,String mobile) {
        return leshuaDevice.ICCardPayByLeshuaWithPinpad(title, detail, devicename, pay_amount, password, tag, card_name,mobile);
    }

    /**
     * 创建商城第三方支付宝充值订单
     **/
    public ApiResult createLeShuaAlipayDirectRechargeOrder(String ali_number, Integer amount)
    {
        return leshuaDevice.createLeShuaAlipayDirectRechargeOrder(ali_number, amount);
    }

    /**
     * 商城XML下载
     **/
    public ApiResult downloadFangTeProductXml(String storeApplyUserID){
        return leshuaDevice.downloadFangTeProductXml(storeApplyUserID);
    }

    /**
     * 创建商城订单
     **/
    public ApiResult createMobileStoreOrder(){
        return leshuaDevice.createMobileStoreOrder();
    }
    /**
     * 创建第三码订单
     **/
    public ApiResult createLeShuaAlipayCodeStoreOrder(String ali_number, Integer amount)
    {
        return leshuaDevice.createLeShuaAlipayCodeStoreOrder(ali_number, amount);
    }

    /**
     * 信用卡还款订单生成
     **/
    public ApiResult createCreditCardRepaymentOrder(String debitCardUserName, String debitCardNumber, String debitCardBank, Integer amount, String pswd)
    {
        return leshuaDevice.createCreditCardRepaymentOrder(debitCardUserName, debitCardNumber, debitCardBank, amount, pswd);
    }

    public ApiResult createUserNetPreordainOrder(){
        return leshuaDevice.createUserNetPreordainOrder();
    }

    /**
     * 查询应用费率
     **/
    public ApiResult queryAppFeeRate()
    {
        return leshuaDevice.queryAppFeeRate();
    }



    /**
     * 信用卡还款
     **/
    public ApiResult queryCreditCardRepaymentBankList()
    {
        return leshuaDevice.queryCreditCardRepaymentBankList();
    }

    /**
     *   查询支付
     **/
    public ApiResult queryPayRecord() {
        return leshuaDevice.queryPayRecord();
    }
    /**
     *   查询支付
     **/
    public ApiResult queryOldPayRecord() {
        return leshuaDevice.queryOldPayRecord();
    }

    public ApiResult payForFastPayment() {
        return leshuaDevice.payForFastPayment();
    }


    public void setQueryPayRecordCount(int count) {
        leshuaDevice.setQueryPayRecordCount(count);
    }

    public int getQueryPayRecordCount() {
        return leshuaDevice.getQueryPayRecordCount();
    }

    public void setQueryPayRecordStartTime(String time) {
        leshuaDevice.setQueryPayRecordStartTime(time);
    }
    public void setQueryPayRecordEndTime(String time) {
        leshuaDevice.setQueryPayRecordEndTime(time);
    }

    /**
     * 设备首登信息提交
     **/
    public ApiResult submitFirstLoginData(String strPhoneNumber, String deviceName)
    {
        // Sends the static DEVICE_VERSION, so any runtime change to that field is reflected in the
        // next submission.
        return leshuaDevice.submitFirstLoginData(DEVICE_VERSION, strPhoneNumber, deviceName);
    }


    /**
     *  校验财付通ID和姓名
     **/
    public ApiResult checkTenpayIDAndName(String id, String name)
    {
        return leshuaDevice.checkTenpayIDAndName(id, name);
    }

    /**
     *   乐刷商城-查询商品XML版本号
     **/
    public ApiResult queryFangTeProductVersion()
    {
        return leshuaDevice.queryFangTeProductVersion();
    }
    /**
     *   乐刷商城-请求商品XML内容
     **/
    public ApiResult queryFangTeProduct()
    {
        return leshuaDevice.queryFangTeProduct();
    }
    public void setGoodsName(String goodsName) {
        leshuaDevice.setGoodsName(goodsName);
    }

    public String getGoodsName(){
        return leshuaDevice.getGoodsName();
    }

    /***
     * 查询预订单记录
     * @param pno
     */
    public void setQueryPreordainOrderID(String pno){
        leshuaDevice.setQueryPreordainOrderID(pno);
    }



    /***
     * 设置乐刷支付的订单号
     * @param leshua_pay_order_id
     */

    public void setLeshuaPayOrderId(String leshua_pay_order_id) {
        // Setter and getter are not symmetric: this calls setPaymentOrderId, while
        // getLeshuaPayOrderId reads the paymentOrderId field directly.
        leshuaDevice.setPaymentOrderId(leshua_pay_order_id);
    }

    public String getLeshuaPayOrderId(){
        // Reads the public field, bypassing any getter logic the delegate may have.
        return leshuaDevice.paymentOrderId;
    }



    public void setMachID(String machID)
    {
        leshuaDevice.setMachID(machID);
    }

    public void setMachOrderID(String orderID)
    {
        leshuaDevice.setMachOrderId(orderID);
    }




    public void setGoodsDetail(String goodsDetail)
    {
        leshuaDevice.setGoodsDetail(goodsDetail);
    }

    public String getGoodsDetail()
    {
        return leshuaDevice.getGoodsDetail();
    }

    public void setGoodsProvider(String goodsProvider)
    {
        leshuaDevice.setGoodsProvider(goodsProvider);
    }

    public String getGoodsProvider()
    {
        return leshuaDevice.getGoodsProvider();
    }

    public void setTransferAmount(int transferAmount)
    {
        leshuaDevice.setTransferAmount(transferAmount);
    }

    public void setTransferDeepAmount(int deepAmount)
    {
        leshuaDevice.setTransferDeepAmount(deepAmount);
    }

    public void setAmount(int amount)
    {
        leshuaDevice.setAmount(amount);
    }


    /**
     * Reads getAmountFen, while getAmountString reads getAmountYuan; the delegate keeps both
     * forms.
     */
    public int getAmount()
    {
        return leshuaDevice.getAmountFen();
    }



    public void setAmountString(String amount)
    {
        leshuaDevice.setAmountString(amount);
    }

    public String getAmountString()
    {
        // Text form of the amount, taken from the delegate's getAmountYuan.
        return leshuaDevice.getAmountYuan();
    }

    public void setPayAmount(int payAmount)
    {
        leshuaDevice.setPayAmount(payAmount);
    }

    public int getPayAmount()
    {
        return leshuaDevice.getPayAmountFen();
    }

    public void setPayAmountString(String payAmountString)
    {
        leshuaDevice.setPayAmountString(payAmountString);
    }

    public String getPayAmountString()
    {
        return leshuaDevice.getPayAmountYuan();
    }
    public void setStoreApplicationID(String applicationID)
    {
        leshuaDevice.setStoreApplicationID(applicationID);
    }

    public String getStoreApplicationID()
    {
        return leshuaDevice.getStoreApplicationID();
    }


    public void setStoreApplicationUserID(String userIDStr)
    {
        leshuaDevice.setStoreApplicationUserID(userIDStr);
    }

    public String getStoreApplicationUserID()
    {
        return leshuaDevice.getStoreApplicationUserID();
    }

    public void setStoreApplicationUserName(String userName)
    {
        leshuaDevice.setStoreApplicationUserName(userName);
    }

    public String getStoreApplicationUserName()
    {
        return leshuaDevice.getStoreApplicationUserName();
    }

    /**
     * Order matters: the shared handle must exist before nativeFunction0 can open the device
     * handle from it, and the wrapped device is built on the same shared handle. Each new instance
     * opens fresh handles, which closeDevice must release.
     */
    public Device() {
        shareAppData = nativeFunction00000();

        device = nativeFunction0(shareAppData);

        leshuaDevice = new com.ixdevo.android.leshua.Device(shareAppData);
        // Only the wrapped device gets APP_TYPE here; the native handle changes only through
        // setAppType.
        leshuaDevice.setAppType(APP_TYPE);
    }

    public void setSourceDir(String sourceDir) {
        // Passes the path to the native handle; nothing is stored on the Java side.
        nativeFunction5(device, sourceDir);
    }

    public void setAppType(int appType) {
        // Changes the native handle only; the wrapped device keeps the APP_TYPE given to it in the
        // constructor.
        nativeFunction32(device, appType);
    }

    private ApiResult sendLoginPackageToLoginServer(byte[] head, byte[] body) {
        // Login packets use the two-part framing of nativeFunction59, with no length or sequence
        // word between head and body.
        ApiResult result = sendDataToServer(0, head, body);
        // Only a reply with code 0 is handed to the native side; an error result goes back to the
        // caller unchanged.
        if (result.getCode() == 0) {
            byte[] data = result.getRawBytes();
            // The raw reply bytes are consumed by nativeFunction103, and only the int it returns
            // reaches the caller; the bytes themselves are dropped.
            int code = nativeFunction103(device, data);
            result = new ApiResult(code);
        }
        return result;
    }

    // 服务器编号: 0-登录, 1-交易, 3-LED, 4-红包, 5-GPRS打印
    private ApiResult sendSecurityPackageToTransactionServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        // The int encoded here is the sequence value the caller got from nativeFunction66, not the
        // body length; 7 becomes the bytes 07 00 00 00 between head and body.
        return sendDataToServer(1, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToTransactionServerAndReturnResultModel(byte[] head, byte[] body) {
        // Command packages carry a one-byte zero tail after the body.
        byte[] tail = new byte[1];
        // Here the word between head and body is the body length: a 10-byte body gives 0A 00 00
        // 00.
        return sendDataToServer(1, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendCommandPackageToLedServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        // Same command framing as the transaction helper, sent to server 3.
        return sendDataToServer(3, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToLedServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        // Same security framing, sent to server 3.
        return sendDataToServer(3, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToHongbaoServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        // Command framing sent to server 4 by GET; the posted variant is
        // postCommandPackageToHongbaoServerAndReturnResultModel.
        return sendDataToServer(4, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToHongbaoServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        // Security framing sent to server 4 by GET.
        return sendDataToServer(4, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToGprsPrintServerAndReturnResultModel(byte[] head, byte[] body) {
        byte[] tail = new byte[1];
        // Command framing sent to server 5, which puts the packet under the "printserver" key.
        return sendDataToServer(5, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendSecurityPackageToGprsPrintServerAndReturnResultModel(byte[] head, int length, byte[] body) {
        // Security framing sent to server 5.
        return sendDataToServer(5, head, intToFourByte(length), body);
    }

    private ApiResult sendCommandPackageToLeShuaTransactionServerAndReturnXmlResultModel(byte[] head, byte[] body) {
        // Same server number and framing as the transaction command helper; nothing here handles
        // XML.
        byte[] tail = new byte[1];
        return sendDataToServer(1, head, intToFourByte(body.length), body, tail);
    }

    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2) {
        // Two parts are joined by nativeFunction59, three by nativeFunction60 and four by
        // nativeFunction61; the overload is chosen by how many parts the caller has.
        return sendRawDataToServer(server, nativeFunction59(device, part1, part2));
    }

    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2, byte[] part3) {
        // Head, four-byte word and body joined by nativeFunction60.
        return sendRawDataToServer(server, nativeFunction60(device, part1, part2, part3));
    }

    private ApiResult sendDataToServer(int server, byte[] part1, byte[] part2, byte[] part3, byte[] part4) {
        // Head, length word, body and tail joined by nativeFunction61.
        return sendRawDataToServer(server, nativeFunction61(device, part1, part2, part3, part4));
    }

    // 小端序读取4字节整数
    private int fourByteToInt(byte[] bytes, int offset) {
        // Reads four bytes little-endian with no bounds check: bytes 01 02 00 00 at the offset
        // give 0x0201 = 513, and reading past the array end throws ArrayIndexOutOfBoundsException.
        return ((((bytes[offset + 3] & 0xff) << 8) + (bytes[offset + 2] & 0xff) << 8) + (bytes[offset + 1] & 0xff) << 8) + (bytes[offset + 0] & 0xff);
    }

    // 整数转为小端序4字节
    private byte[] intToFourByte(int value) {
        // Writes the lowest byte first: 513 becomes {01, 02, 00, 00}, and -1 becomes four FF bytes
        // because each shifted value is masked to eight bits.
        return new byte[]{(byte) (value & 0xff), (byte) (value >> 8 & 0xff), (byte) (value >> 16 & 0xff), (byte) (value >> 24 & 0xff)};
    }

    public void closeDevice() {
        // The device handle is closed before the shared handle it was opened from.
        nativeFunction1(device);
        // The wrapped device is not closed here, and the handle fields keep their old values
        // afterwards.
        nativeFunction00001(shareAppData);
    }

    public ApiResult queryMachBindLeposDeviceList(String s, String s1) {
        // Command package to server 1 with the two strings placed in the body by
        // nativeFunction2023.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2022(device),
                nativeFunction2023(device, s, s1));
    }

    public ApiResult machBindLeposDevice(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction2024(device);
        // The int argument to nativeFunction2025 selects the action: 1 here binds, with an empty
        // fifth field.
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 1, "");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult machBindLeposDeviceForTradition(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction2024(device);
        // Same head and body function with action 11 for this binding variant.
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 11, "");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult machUnBindLeposDevice(String s, String s1, String s2, String s3) {
        byte[] reqHead = nativeFunction2024(device);
        // Action 0 unbinds, and only this variant fills the fifth field, from s3.
        byte[] reqBody = nativeFunction2025(device, s, s1, s2, 0, s3);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult userFeedBack(String feedback) {
        // Command package whose body holds the feedback text.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2000(device),
                nativeFunction2001(device, feedback));
    }

    public ApiResult queryUserFeedBack(String lastTime) {
        // Command package with the last-seen time as its only body field.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2002(device),
                nativeFunction2003(device, lastTime));
    }

    public void setUserName(String userName) {
        // The user name goes to both the native handle and the wrapped device, while setSessionID
        // and setMerchantId reach only the native handle.
        nativeFunction105(device, userName);
        leshuaDevice.setUserName(userName);
    }

    public void setSessionID(String sessionID) {
        // Native handle only.
        nativeFunction106(device, sessionID);
    }

    public void setMerchantId(String merchantId) {
        nativeFunction107(device, merchantId);
    }

    /**
     * 检查版本: 返回数据依次为最小版本号, 最大版本号, 三个整数参数, 其后为UTF-8的更新信息
     **/
    public ApiResult checkVersion(String userName) {
        ApiResult result;
        try {
            // Copied first so the wrapped device carries the same SIM serial as this request.
            leshuaDevice.setSimSerialNumber(simSerialNumber);
            // Sent to the login server with two-part framing; sendRawDataToServer keeps that reply
            // as raw bytes, which the code below reads.
            result = sendDataToServer(0, nativeFunction2(device),
                    nativeFunction3(device, simSerialNumber, DEVICE_VERSION, userName));
            if (result.getCode() == 0) {
                byte[] data = result.getRawBytes();
                // Reply layout: five little-endian ints at offsets 0, 4, 8, 12 and 16, then the
                // update text from offset 20.
                int minVersion = fourByteToInt(data, 0);
                int maxVersion = fourByteToInt(data, 4);
                int value1 = fourByteToInt(data, 8);
                int value2 = fourByteToInt(data, 12);
                int value3 = fourByteToInt(data, 16);
                // The three middle values reach the native side before the versions are compared,
                // so they are applied even when the result asks for an update.
                nativeFunction4(device, value1, value2, value3);
                // A reply shorter than 20 bytes makes this array size negative, and a reply
                // shorter than 4 bytes makes a read above fail first; both exceptions land in the
                // catch and give SYSTEM_FAIL.
                byte[] tipBytes = new byte[data.length - 20];
                System.arraycopy(data, 20, tipBytes, 0, tipBytes.length);
                // Everything from offset 20 to the end is decoded as UTF-8; a 20-byte reply gives
                // an empty tip.
                String updateTip = new String(tipBytes, "UTF-8");
                // Console prints of the two bounds, the local version and the tip; they run on
                // every successful check.
                System.out.println("\u670d\u52a1\u5668\u7248\u672c\u53f7\uff1a\u6700\u5c0f = " + minVersion);
                System.out.println("\u670d\u52a1\u5668\u7248\u672c\u53f7\uff1a\u6700\u5927 = " + maxVersion);
                System.out.println("\u672c\u5730\u7248\u672c\u53f7 = " + DEVICE_VERSION);
                System.out.println("\u66f4\u65b0\u4fe1\u606f = " + updateTip);
                // The minimum is tested first, so a version below both bounds gets
                // APP_MUST_UPDATE_ERROR. With min 222000, max 222005 and local 222001 the result is
                // APP_SHOULD_UPDATE_ERROR and carries updateTip. With local 222005 or more the
                // result is a plain 0 with no tip.
                if (DEVICE_VERSION < minVersion) {
                    // Both update results carry the tip under the key "updateTip"; the plain 0
                    // result has none.
                    result = new ApiResult(APP_MUST_UPDATE_ERROR);
                    result.putResult("updateTip", updateTip);
                } else if (DEVICE_VERSION < maxVersion) {
                    result = new ApiResult(APP_SHOULD_UPDATE_ERROR);
                    result.putResult("updateTip", updateTip);
                } else {
                    result = new ApiResult(0);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a bad charset or a short reply, is turned into code
            // SYSTEM_FAIL. A non-zero code from the server is returned unchanged.
            result = new ApiResult(SYSTEM_FAIL);
        }
        return result;
    }

    public ApiResult getDownloadApkUrl(String url) {
        // The reply is plain text, unless the URL exactly equals UPDATE_APK_DOWNLOAD_URL, in which
        // case the XML reply is turned into JSON.
        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult login(Application application) {
        String model = Build.MODEL;
        // Build.VERSION.SDK is the API level as a string; the three values are joined as
        // "Android:model:sdk:release", for example "Android:M1:19:4.4".
        String sdk = Build.VERSION.SDK;
        String release = Build.VERSION.RELEASE;
        // The Application object itself is passed to the native body builder, and only the code
        // from nativeFunction103 comes back.
        return sendLoginPackageToLoginServer(nativeFunction67(device),
                nativeFunction68(device, simSerialNumber, "Android:" + model + ":" + sdk + ":" + release, application));
    }

    public ApiResult userLogin(String userName, String password) {
        byte[] reqHead = nativeFunction1000(device);
        // Security package: the user name and password go into the body built natively, with the
        // sequence word from nativeFunction66.
        byte[] reqBody = nativeFunction1001(device, userName, password);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult userLoginByVerifyCode(String userName, String verifyCode) {
        // Command package; the verify code is the one requested through sendVerifyCodeForLogin for
        // the same mobile number.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2040(device),
                nativeFunction2041(device, userName, verifyCode));
    }

    public ApiResult sendVerifyCodeForLogin(String mobileNo) {
        // Command package whose body holds only the mobile number.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2038(device),
                nativeFunction2039(device, mobileNo));
    }

    public ApiResult orderQuery(Integer integer, Integer integer1, String s, String s1) {
        // Both Integer arguments are unboxed into native ints, so a null throws
        // NullPointerException before anything is sent.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2008(device),
                nativeFunction2009(device, integer, integer1, s, s1));
    }

    public ApiResult querySpecificOrderInfo(String s, String s1) {
        // Command package with two string fields.
        return sendCommandPackageToTransactionServerAndReturnResultModel(nativeFunction2010(device),
                nativeFunction2011(device, s, s1));
    }

    public ApiResult userLogout() {
        byte[] reqHead = nativeFunction1002(device);
        // Security package whose body takes no caller input.
        byte[] reqBody = nativeFunction1003(device);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult zhognciRevokeTransRequest(String orderId, String deviceModel, String serialNumber, String firmwareVersion, String revokePassword, String longitude, String latitude,
            String deviceType, String masterKey, Integer retryCount) {
        byte[] reqHead = nativeFunction10006(device);
        // retryCount is unboxed for the native call, so a null throws NullPointerException here
        // and, with no try block, reaches the caller.
        byte[] reqBody = nativeFunction10007(device, orderId, deviceModel, serialNumber, firmwareVersion, revokePassword, longitude, latitude, deviceType, masterKey, retryCount);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult revokeTransRequest(String s, String s1, String s2, String s3, String s4, String s5) {
        byte[] reqHead = nativeFunction1010(device);
        // Six-field revoke body with head nativeFunction1010.
        byte[] reqBody = nativeFunction1011(device, s, s1, s2, s3, s4, s5);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult ICCardRevokeTransRequest(String s, String s1, String s2, String s3, String s4, String s5) {
        byte[] reqHead = nativeFunction1010(device);
        // Same head as revokeTransRequest, but the body comes from nativeFunction1026 with an
        // extra literal "1" after the six fields.
        byte[] reqBody = nativeFunction1026(device, s, s1, s2, s3, s4, s5, "1");
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult annulGoodsRequest(String s, String s1, String s2, String s3, String s4, String s5, Integer integer,
            String s6) {
        byte[] reqHead = nativeFunction2228(device);
        // The Integer argument is unboxed into the native call, so null throws.
        byte[] reqBody = nativeFunction2238(device, s, s1, s2, s3, s4, s5, integer, s6);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }

    public ApiResult checkCardBalance(String s, String s1, String s2) {
        byte[] reqHead = nativeFunction1006(device);
        // Security package for a balance query; checkICCardBalance reuses this head with a
        // different body function.
        byte[] reqBody = nativeFunction1007(device, s, s1, s2);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(reqHead, nativeFunction66(device), reqBody);
    }


    public ApiResult queryWechatPayResult(String host, String sn, String credential){
        byte[] head = nativeFunction1014(this.device);
        // Security package to server 1 with host, serial and credential in the body.
        byte[] body = nativeFunction1015(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult getWechatPayTdCode(String host, String sn, String credential, Integer port){
        byte[] head = nativeFunction1012(this.device);
        // The port Integer is unboxed, so null throws before sending.
        byte[] body = nativeFunction1013(this.device, host, sn, credential, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult payByWechatPayTdCode(String host, String sn, String tdcode, String credential, Integer port) {
        byte[] head = nativeFunction1052(this.device);
        // Pays with the code read from the customer; port is unboxed as above.
        byte[] body = nativeFunction1053(this.device, host, sn, tdcode, credential, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult queryAlipayPayResult(String host, String sn, String credential) {
        byte[] head = nativeFunction1018(this.device);
        // Security package pairing nativeFunction1018 with nativeFunction1019.
        byte[] body = nativeFunction1019(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult getAlipayPayTdCode(String host, String sn, String credential) {
        byte[] head = nativeFunction1016(this.device);
        // Calls the three-string overload of nativeFunction1017.
        byte[] body = nativeFunction1017(this.device, host, sn, credential);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult checkCardBalanceByZhongci(String host, String sn, String key,
                                               String straddr, String bussid,
                                               String trans_data, String pin, Integer port) {
        byte[] head = nativeFunction10002(this.device);
        // The port is unboxed into the native body; host and port here are body fields, not the
        // connection target.
        byte[] body = nativeFunction10003(this.device, host, sn, key, straddr, bussid, trans_data, pin, port);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult zhongciPayRequest(String host, Integer port,
                                       String straddr, String bussid,
                                       String trans_data, String pin, String cardsn, String track_mode, String batch_upload,
                                       String cls, String emv_tag, Integer index, String serverHost, Integer serverPort,
                                       Integer money, Integer card_type) {
        // Only when the reader reports version level 4 and a PIN is present: a 16-character PIN
        // becomes 32 characters, while an empty or null PIN is left as it is.
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction10004(this.device);
        // host and port are only body fields here; the connection goes to serverHost and
        // serverPort below.
        byte[] body = nativeFunction10005(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload, cls, emv_tag, index, money, card_type);
        // Sent over a raw TCP socket by doTcpRequest rather than HTTP, framed as a security
        // package with the sequence word; serverPort is unboxed, so null throws.
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult checkICCardBalance(String host, String sn, String key, String straddr, String bussid) {
        byte[] head = nativeFunction1006(this.device);
        byte[] body = nativeFunction1022(this.device, host, sn, key, straddr, bussid);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult upLoadDownCardResult(String deviceStr, String host, String sn, String key) {
        byte[] head = nativeFunction1024(this.device);
        byte[] body = nativeFunction1025(this.device, deviceStr, host, sn, key);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }


    public ApiResult payRequest(String host, Integer port, String straddr, String bussid, String trans_data, String pin, String cardsn, int track_mode, int batch_upload) {
        byte[] head = nativeFunction1008(this.device);
        // This overload posts to server 1 over HTTP; the eleven-argument overload below sends the
        // same packet by TCP to a given host.
        byte[] body = nativeFunction1009(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, nativeFunction66(this.device), body);
    }

    public ApiResult payRequest(String host, Integer port, String straddr, String bussid, String trans_data, String pin, String cardsn, String serverHost, Integer serverPort, Integer track_mode, Integer batch_upload) {
        byte[] head = nativeFunction1008(this.device);
        byte[] body = nativeFunction1009(this.device, host, port, straddr, bussid, trans_data, pin, cardsn, track_mode, batch_upload);
        // Same head and body as the HTTP overload, but delivered by doTcpRequest; the Integer
        // arguments are unboxed, so nulls throw.
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult newPayRequest(String host, Integer port, String straddr, String bussid, String pin, String trans_data, String cardsn, String serverHost, Integer serverPort, Integer track_mode, Integer batch_upload) {
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction1020(this.device);
        // Here pin comes before trans_data, the reverse of payRequest, and callers must keep that
        // order.
        byte[] body = nativeFunction1021(this.device, host, port, straddr, bussid, pin, trans_data, cardsn, track_mode, batch_upload);
        // TCP delivery to serverHost and serverPort with the sequence word between head and body.
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    public ApiResult ICCardPayRequest(String host, Integer port, String straddr, String bussid, String pin, String trans_data, String cardsn, String serverHost, Integer serverPort, String emv_tag, String index, Integer money, Integer card_type) {
        if (CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        byte[] head = nativeFunction1020(this.device);
        // Shares head nativeFunction1020 with newPayRequest; money and card_type are unboxed into
        // the body.
        byte[] body = nativeFunction1023(this.device, host, port, straddr, bussid, pin, trans_data, cardsn, emv_tag, index, money, card_type);
        return doTcpRequest(serverHost, serverPort, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }

    /**
     * 提交请求参数
     */
    public ApiResult submitPayParams(PayBean payBean) {
        if (payBean == null) {
            // A null bean is reported as code -999 with a message, without any network call.
            return new ApiResult(-999, "bean is null");
        }
        String pin = payBean.pin;
        if (TextUtils.isEmpty(pin)) {
            // A null PIN is turned into "" so the JSON always carries the field as a string.
            pin = "";
        }
        // 乐刷设备且版本级别为 4 时，PIN 后补 16 个 F
        if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DEFAULT_LESHUA && CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(pin)) {
            pin += "FFFFFFFFFFFFFFFF";
        }
        // The normalised PIN is placed in the caller's bean only while it is serialized; the
        // original value is restored afterwards, so submitting the same bean again pads it once.
        String originalPin = payBean.pin;
        payBean.pin = pin;
        AppLog.logDebug("LEPOS", "build json after");
        // The head is built before the JSON, and the bean is restored right after serialisation,
        // before the body is built.
        byte[] head = nativeFunction20000(this.device);
        // Gson writes the bean's fields; fields left null are omitted by its default settings.
        String request_json = new Gson().toJson(payBean);
        payBean.pin = originalPin;
        AppLog.logDebug("LEPOS", "build request json length = " + request_json.length());
        // The whole JSON string becomes the packet body through nativeFunction20001.
        byte[] body = nativeFunction20001(this.device, request_json);
        // The connection target is the bean's own host and port.
        return doTcpRequest(payBean.host, payBean.port, nativeFunction60(this.device, head, intToFourByte(nativeFunction66(this.device)), body));
    }


    /**
     * Sends one request and reads one reply on a new socket. Framing failures return SYSTEM_FAIL. Any
     * exception returns -999, including a failed host lookup, a failed connect or a read timeout.
     * Timing is reported only when a reply has been read in full.
     */
    private ApiResult doTcpRequest(String host, int port, byte[] requestData) {
        // Start time for the timing report, which is sent only on a complete reply.
        long currentTime = System.currentTimeMillis();
        ApiResult tr;
        try {
            InetAddress ipAddress = InetAddress.getByName(host);
            // The Socket constructor connects with no explicit timeout, so a connect can wait for
            // as long as the system allows; setSoTimeout below limits reads only.
            Socket socket = new Socket(ipAddress, port);
            socket.setKeepAlive(true);
            // Each blocking read waits up to 60 s; a timeout surfaces as an exception and becomes
            // -999.
            socket.setSoTimeout(60 * 1000);
            OutputStream output = socket.getOutputStream();
            // The whole request goes out in one write and is flushed before any reply is awaited.
            output.write(requestData);
            output.flush();
            InputStream input = socket.getInputStream();
            // The length-prefixed frame is read only when waitForSequence returns true; otherwise
            // the result is SYSTEM_FAIL and nothing more is read.
            boolean head = SocketHeaderUtil.waitForSequence(socket);
            if (head) {
                byte[] bLen = new byte[4];
                int lenRead;
                // The whole length prefix must come back from this single read; fewer than 4 bytes
                // gives SYSTEM_FAIL.
                lenRead = input.read(bLen);
                if (lenRead != 4) {
                    AppLog.logDebug("LEPOS", "len is not 4 ");
                    tr = new ApiResult(SYSTEM_FAIL);
                } else {
                    ByteReader reader = new ByteReader(bLen);
                    // The frame length is a four-byte little-endian int. A negative value is
                    // rejected with SYSTEM_FAIL rather than used as a size.
                    int dataLen = reader.readIntLittleEndian();
                    if (dataLen < 0) {
                        AppLog.logDebug("LEPOS", "data len less than 0 ");
                        tr = new ApiResult(SYSTEM_FAIL);
                    } else {
                        // The starting capacity is capped at 8192 so a large declared length does
                        // not reserve memory up front; for 20000 bytes the loop reads chunks of at
                        // most 8192, 8192 and 3616.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(dataLen, 8192));
                        byte[] chunk = new byte[8192];
                        // 循环读取，直到读满 dataLen 字节或流结束
                        lenRead = 0;
                        while (lenRead < dataLen) {
                            // Never asks for more than remains, so bytes after the frame are left
                            // unread on the socket.
                            int count = input.read(chunk, 0, Math.min(chunk.length, dataLen - lenRead));
                            // End of stream stops the loop early; the length check below then
                            // turns the short frame into SYSTEM_FAIL.
                            if (count < 0) {
                                break;
                            }
                            buffer.write(chunk, 0, count);
                            lenRead += count;
                        }
                        byte[] data = buffer.toByteArray();
                        if (lenRead != dataLen) {
                            AppLog.logDebug("LEPOS", "len not equal data lenth ");
                            tr = new ApiResult(SYSTEM_FAIL);
                        } else {
                            // The frame body is decoded as UTF-8 and passed to ApiResult as JSON
                            // text.
                            String json = new String(data, "UTF-8");
                            long currentTime2 = System.currentTimeMillis();
                            AnalysisLogger.reportTiming(host + " : " + port, currentTime, currentTime2, json);
                            tr = new ApiResult(json);
                        }
                    }
                }
            } else {
                // The sequence wait did not succeed, so nothing is read from the stream.
                AppLog.logDebug("LEPOS", "get head =" + head);
                tr = new ApiResult(SYSTEM_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logDebug("LEPOS", "IOException ");
            // The exception is printed but not attached to the result.
            tr = new ApiResult(-999);
        }
        return tr;
    }

    /**
     * encode data
     */
    public byte[] entryptTLVData(String data, boolean ifZip) {
        // Head built from SECURITY_COMMAND with the fixed sub-code "1".
        byte[] head = nativeFunction10000(this.device, SECURITY_COMMAND, "1");
        // The flag is passed through to the native body builder unchanged.
        byte[] body = nativeFunction10001(this.device, data, ifZip);
        // A fresh sequence value is taken for each packet built.
        int sequence = nativeFunction66(this.device);
        // The framed packet is returned, not sent; getTLVPackaget wraps it further.
        return nativeFunction60(this.device, head, intToFourByte(sequence), body);
    }

    private String getOADJsonStr(Object obj, String OName, String AName) {
        // Builds the O/A/D envelope: O and A name the object and action, and D carries the bean.
        Gson gson = new Gson();
        BaseOADBean jdb = new BaseOADBean();
        jdb.setO(OName);
        jdb.setA(AName);
        jdb.setD(obj);
        return gson.toJson(jdb);
    }

    private String getOADJsonStr(String OName, String AName) {
        Gson gson = new Gson();
        BaseOADBean jdb = new BaseOADBean();
        jdb.setO(OName);
        jdb.setA(AName);
        // D is set to an empty string rather than left null, so the JSON keeps the D key; Gson
        // would drop a null field by default.
        jdb.setD("");
        return gson.toJson(jdb);
    }

    private byte[] getTLVPackaget(String OADJson, boolean ifZip) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVEncryptBody tlvEncryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        // Nesting order: JSON is framed natively, wrapped in TLVJson, then in TLVEncryptBody; the
        // head and that body are concatenated into TLVBase.
        byte[] encData = entryptTLVData(OADJson, ifZip);
        tlvJson.setV(encData);
        tlvEncryptBody.setV(tlvJson.toTLVBytes());
        // The head is filled with no arguments, so its content comes entirely from TLVHead.
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = tlvEncryptBody.toTLVBytes();
        // Head bytes come first, then the encrypted body, in one array sized to fit both exactly.
        byte[] tlvTmp = new byte[tlvTmp1.length + tlvTmp2.length];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    private byte[] getTLVPackaget(String OADJson, boolean ifZip, TLVBytes... tlvBytess) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVEncryptBody tlvEncryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        byte[] encData = entryptTLVData(OADJson, ifZip);
        tlvJson.setV(encData);
        tlvEncryptBody.setV(tlvJson.toTLVBytes());
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = tlvEncryptBody.toTLVBytes();
        // The total size is computed before any copying, so it must match the bytes copied below.
        int lengthAll = tlvTmp1.length + tlvTmp2.length;
        for (TLVBytes tlvBytes : tlvBytess) {
            // Each extra TLV is counted as getL() plus 8; its toTLVBytes() output must have that
            // length, or the copy below throws or leaves trailing zero bytes.
            lengthAll += (tlvBytes.getL() + 8);
        }
        byte[] tlvTmp = new byte[lengthAll];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        int startIndex = tlvTmp1.length + tlvTmp2.length;
        // Extra TLVs follow the body in the order the caller passed them; with none, the result
        // equals the two-argument form.
        for (TLVBytes tlvBytes : tlvBytess) {
            byte[] tlvTmp3 = tlvBytes.toTLVBytes();
            System.arraycopy(tlvTmp3, 0, tlvTmp, startIndex, tlvTmp3.length);
            startIndex += tlvTmp3.length;
        }
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    private byte[] getTLVPackagetO2O(String OADJson, boolean ifZip, TLVBytes... tlvBytess) {
        TLVBase tlvBase = new TLVBase();
        TLVHead tlvHead = new TLVHead();
        TLVJson tlvJson = new TLVJson();
        // The JSON goes in as plain bytes in the platform charset, without the native framing or
        // the encrypt-body layer used by getTLVPackaget, and the ifZip argument plays no part.
        tlvJson.setV(OADJson.getBytes());
        byte[] bodyTLV = tlvJson.toTLVBytes();
        tlvHead.setV();
        //组合提交字节码
        byte[] tlvTmp1 = tlvHead.toTLVBytes();
        byte[] tlvTmp2 = bodyTLV;
        int lengthAll = tlvTmp1.length + tlvTmp2.length;
        for (TLVBytes tlvBytes : tlvBytess) {
            lengthAll += (tlvBytes.getL() + 8);
        }
        byte[] tlvTmp = new byte[lengthAll];
        System.arraycopy(tlvTmp1, 0, tlvTmp, 0, tlvTmp1.length);
        System.arraycopy(tlvTmp2, 0, tlvTmp, tlvTmp1.length, tlvTmp2.length);
        int startIndex = tlvTmp1.length + tlvTmp2.length;
        for (TLVBytes tlvBytes : tlvBytess) {
            byte[] tlvTmp3 = tlvBytes.toTLVBytes();
            System.arraycopy(tlvTmp3, 0, tlvTmp, startIndex, tlvTmp3.length);
            startIndex += tlvTmp3.length;
        }
        tlvBase.setV(tlvTmp);
        return tlvBase.toTLVBytes();
    }

    public ApiResult queryCheckingLicence(String user_name) {
        CheckLicenceBean bean = new CheckLicenceBean();
        bean.setUser_name(user_name);
        // The register server receives app_type as the string "1", the same value the register
        // requests below send.
        bean.setApp_type("1");
        // Every register-server request is an O/A/D envelope; here O is "Base_Info" and A is
        // "Query_Checking_Licence".
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Base_Info", "Query_Checking_Licence"), false);
        // The class argument tells ApiResult which bean type to build from the answer bytes.
        return sendDataToRegisterServer(request, ResponseCheckLicenseBean.class);
    }

    public ApiResult rigsterPrinceCity() {
        // Query with no payload, so D is an empty string.
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_PC"), false);
        return sendDataToRegisterServer(request, OACMDProvinceCity.class);
    }

    public ApiResult merchantBaseInfo(String user_name, String mobile) {
        OADUserBean user = new OADUserBean();
        user.setMobile(mobile);
        user.setUser_name(user_name);
        // Envelope "Merchant_Base_Info"/"Query" with user name and mobile.
        byte[] request = getTLVPackaget(getOADJsonStr(user, "Merchant_Base_Info", "Query"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    public ApiResult requestRegister(String register_type,
                                     String user_name,
                                     String mobile,
                                     String applicant,
                                     String province_no,
                                     String province_name,
                                     String city_no,
                                     String city_name,
                                     String address) {
        OADRequestRegister bean = new OADRequestRegister();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setAddress(address);
        bean.setApplicant(applicant);
        // package_id is fixed to "DEFAULT" and app_type to "1" for every registration.
        bean.setPackage_id("DEFAULT");
        bean.setApp_type("1");
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Request_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult requestRegister(String register_type,
                                     String user_name,
                                     String mobile,
                                     String verify_code,
                                     String is_verify,
                                     String applicant,
                                     String province_no,
                                     String province_name,
                                     String city_no,
                                     String city_name,
                                     String area_no,
                                     String area_name,
                                     String address) {
        // This overload also carries the verify code, verify flag and area fields that the shorter
        // one lacks; both use the same O/A pair.
        OADRequestRegister bean = new OADRequestRegister();
        bean.setMobile(mobile);
        bean.setVerify_code(verify_code);
        bean.setIs_verify(is_verify);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setArea_no(area_no);
        bean.setArea_name(area_name);
        bean.setAddress(address);
        bean.setApplicant(applicant);
        bean.setPackage_id("DEFAULT");
        bean.setApp_type("1");

        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Request_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult verifyRegister(String register_type,
                                    String user_name,
                                    String mobile,
                                    String verify_code,
                                    String applicant,
                                    String user_password,
                                    String province_no,
                                    String province_name,
                                    String city_no,
                                    String city_name,
                                    String area_no,
                                    String area_name,
                                    String agent_id,
                                    String operator_id,
                                    String address,
                                    String is_verify,
                                    String set_password_flag) {
        // Seventeen fields copied one by one into the bean; the call then sends the
        // "Register"/"Verify_Register" envelope.
        OADVerifyRegister bean = new OADVerifyRegister();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setRegister_type(register_type);
        bean.setVerify_code(verify_code);
        bean.setApplicant(applicant);
        bean.setUser_password(user_password);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        bean.setArea_no(area_no);
        bean.setArea_name(area_name);
        bean.setAgent_id(agent_id);
        bean.setOperator_id(operator_id);
        bean.setAddress(address);
        bean.setIs_verify(is_verify);
        bean.setSet_password_flag(set_password_flag);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Register", "Verify_Register"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }


    public ApiResult requestVerifyCode(String user_name, String mobile, String is_verify) {
        OADRequestVerifyCode bean = new OADRequestVerifyCode();
        bean.setMobile(mobile);
        bean.setUser_name(user_name);
        bean.setIs_verify(is_verify);
        // Envelope "Verify"/"Request_Verify_Code".
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Verify", "Request_Verify_Code"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult checkVerifyCode(String user_name, String mobile, String verify_code) {
        // The register-request bean is reused here to carry only mobile, code and user name.
        OADRequestRegister bean = new OADRequestRegister();
        // Logs the user name and mobile run together.
        AppLog.logDebug("checkRegisterVerifyCode", user_name + mobile);
        bean.setMobile(mobile);
        bean.setVerify_code(verify_code);
        bean.setUser_name(user_name);
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Verify", "Verify_Code"), false);
        return sendDataToRegisterServer(request, OACMDBaseBean.class);
    }

    public ApiResult queryBank() {
        // Envelope "Base_Info"/"Query_Bank" with no payload.
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_Bank"), false);
        return sendDataToRegisterServer(request, OACMDBankInfo.class);
    }

    public ApiResult queryBranchBank(String bank_name_code, String bank_name,
                                     String province_no, String province_name,
                                     String city_no, String city_name) {
        OADBranchBank bean = new OADBranchBank();
        bean.setBank_name_code(bank_name_code);
        bean.setBank_name(bank_name);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        // Six fields narrow the branch search by bank, province and city.
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Base_Info", "Query_Branch_Bank"), false);
        return sendDataToRegisterServer(request, OACMDBankBranch.class);
    }

    public ApiResult queryType() {
        // Envelope "Base_Info"/"Query_Type" with no payload.
        byte[] request = getTLVPackaget(getOADJsonStr("Base_Info", "Query_Type"), false);
        return sendDataToRegisterServer(request, OACMDTypeInfo.class);
    }

    public ApiResult modifyMerchantBaseInfo(OADMerchantBaseInfo bean) {

        // A location-authentication mark of "0" selects the upgrade action; any other value,
        // including null, does not.
        boolean needLocationAutentication = TextUtils.equals(MyApplication.getInstance().getUserInfo().getLocationAuthenticationMark(), "0");

        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());

        // The action is "Modify_Upgrade_Info" if the preference from_promote_limit is true or the
        // mark is "0", otherwise "Modify"; mark "1" with the preference false gives "Modify".
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Merchant_Base_Info",
                (sf.getBoolean("from_promote_limit", false) || needLocationAutentication)
                        ? "Modify_Upgrade_Info" : "Modify"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    //可改商户升级的信息
    public ApiResult updateMerchantBaseInfo(OADMerchantBaseInfo bean) {

        // Always the upgrade action, whatever the preference and mark hold.
        byte[] request = getTLVPackaget(getOADJsonStr(bean, "Merchant_Base_Info", "Modify_Upgrade_Info"), false);
        return sendDataToRegisterServer(request, OACMDMerchantBaseInfo.class);
    }

    public ApiResult o2oUploadPictureInfo(String user_name, String session_id, String merchant_id, TLVBytes tlvBytes) {
        OADo2oUploadPhotoInfo bean = new OADo2oUploadPhotoInfo();
        bean.setUser_name(user_name);
        bean.setSession_id(session_id);
        bean.setMerchant_id(merchant_id);
        // Business type "1" and file type "jpeg" are fixed for this upload.
        bean.setBusiness_type("1");
        bean.setFile_type("jpeg");
        // Built with getTLVPackagetO2O, so the JSON is not natively framed; the photo TLV follows
        // it.
        byte[] request = getTLVPackagetO2O(getOADJsonStr(bean, "o2o", "upload"), false, tlvBytes);
        // Sent by HTTP POST to the O2O proxy rather than over the register socket.
        return sendDataToO2OServer(O2O_PROXY + "tlv.do", request, OACMDo2oUploadPictureBean.class);
    }



	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes BL, TLVBytes SFZ, TLVBytes SHOP)
	{
		// A state flag of "0" counts as active and selects the upgrade upload.
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getUserInfo().getStateFlag(), "0");
		// The ternary binds after ||, so the action is "Upload_Upgrade_Pic" when the preference or
		// the active flag is true, and "Upload" otherwise; the three pictures follow in the order
		// given.
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(uploadpictureinfo, "Picture_Info", PreferenceManager
						.getDefaultSharedPreferences(MyApplication.getInstance())
						.getBoolean("from_promote_limit", false) || bHasActived ? "Upload_Upgrade_Pic" : "Upload"),
						false, BL, SFZ, SHOP), OACMDMerchantBaseInfo.class);
	}

	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes SFZ, TLVBytes SHOP)
	{
		// Same choice of action, with two pictures appended.
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getUserInfo().getStateFlag(), "0");
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(uploadpictureinfo, "Picture_Info", PreferenceManager
						.getDefaultSharedPreferences(MyApplication.getInstance())
						.getBoolean("from_promote_limit", false) || bHasActived ? "Upload_Upgrade_Pic" : "Upload"),
						false, SFZ, SHOP), OACMDMerchantBaseInfo.class);
	}

	public ApiResult uploadPictureInfo(OADUploadPictureInfo uploadpictureinfo, TLVBytes SFZ)
	{
		// Same choice of action, with one picture appended.
		boolean bHasActived = TextUtils.equals(MyApplication.getInstance().getUserInfo().getStateFlag(), "0");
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
		// Envelope "Examine_Info"/"Examine" with user name and mobile.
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
		// Envelope "Retrieve_Password"/"Retrieve"; the new password travels inside the natively
		// framed JSON.
		return sendDataToRegisterServer(
				getTLVPackaget(getOADJsonStr(oADRetrievePassword, "Retrieve_Password", "Retrieve"), false),
				OACMDBaseBean.class);
	}

	public ApiResult sendDataToRegisterServer(byte[] b, Class<?> entityClass)
	{
		ApiResult apiResult = null;
		// Host and port are read at call time, so they follow whatever the static block set.
		String ip = REGISTER_HOST;
		int port = REGISTER_PORT;
		try
		{
			InetAddress inetAddr = InetAddress.getByName(ip);
			// The connect has no explicit timeout; only reads are limited below.
			Socket socket = new Socket(inetAddr, port);

			socket.setKeepAlive(true);
			// Each read waits at most 60 s before throwing, which the catch turns into -999.
			socket.setSoTimeout(60000);

			OutputStream os = socket.getOutputStream();
			os.write(b);
			os.flush();

			InputStream is = socket.getInputStream();

			// The loop runs once: every path ends in break, so it serves as a block that any
			// failed check can leave early.
			while (true)
			{
				// The header wait must succeed before the length is read.
				if (!SocketHeaderUtil.waitForHeader(socket, 2))
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				int iRet;

				byte lenArray[] = new byte[4];
				// The four length bytes must arrive in this single read; fewer gives SYSTEM_FAIL.
				iRet = is.read(lenArray);
				if (iRet != 4)
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				// This server's length is big-endian, unlike the little-endian frame length in
				// doTcpRequest.
				int iWholeLen = new ByteReader(lenArray).readIntBigEndian();
				if (iWholeLen < 0)
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				// The whole declared length is allocated at once before reading.
				byte pack1[] = new byte[iWholeLen];
				iRet = is.read(pack1);

				// Keeps reading until the frame is full or the stream ends; a -1 from the first
				// read skips the loop and fails the check below.
				while (iRet >= 0 && iRet < iWholeLen)
				{
					int iRead = is.read(pack1, iRet, iWholeLen - iRet);
					if (iRead < 0)
					{
						break;
					}
					iRet += iRead;
				}

				// A short frame is rejected rather than parsed.
				if (iRet != iWholeLen)
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				// 应答包：依次校验 B、C、D 段头，最后取出 D 段数据
				final byte[] header4bytes = new byte[4];
				// The frame must begin with HEADER_B.
				System.arraycopy(pack1, 0, header4bytes, 0, 4);
				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_B, header4bytes))
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				// Layout: B, a four-byte length, that many bytes skipped, C, four bytes skipped,
				// D, a four-byte answer length, then the answer. With a skipped length of 16, C
				// sits at 24, D at 32 and the answer starts at 40.
				iRet = 4;
				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				int pwd1_len = new ByteReader(header4bytes).readIntBigEndian();
				// A length that runs past the frame makes a later copy throw, which ends as -999.
				iRet += pwd1_len;

				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				// The C section header must follow the skipped block.
				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_C, header4bytes))
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				// The four bytes after C are read into the buffer but never checked.
				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;

				// HEADER_D must be the next four bytes.
				if (!SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_D, header4bytes))
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
					break;
				}

				System.arraycopy(pack1, iRet, header4bytes, 0, 4);
				iRet += 4;
				// Big-endian answer length; a negative value makes the array allocation below
				// throw, which ends as -999.
				int ans_len = new ByteReader(header4bytes).readIntBigEndian();

				// The answer must fit inside the frame; if it would overrun, the result is
				// SYSTEM_FAIL.
				if (iWholeLen < iRet + ans_len)
				{
					apiResult = new ApiResult(SYSTEM_FAIL);
				}
				else
				{
					byte[] ans = new byte[ans_len];
					System.arraycopy(pack1, iRet, ans, 0, ans_len);

					// The answer bytes go to ApiResult with the target bean class.
					apiResult = new ApiResult(ans, entityClass);
				}

				break;
			}
		}
		catch (Exception e)
		{
			// Any exception, including a failed host lookup or connect, gives code -999 without
			// the exception.
			apiResult = new ApiResult(-999);
		}
		return apiResult;
	}

	public ApiResult sendDataToO2OServer(String url, byte[] requtinfo, Class<?> entityClass)
	{
		ApiResult apiResult = null;

		try
		{

			// Both limits are 60 s for this upload.
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			// Only the read limit is set here; the connect limit is set on the line above.
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			HttpClient httpclient = HttpClientFactory.createHttpClient(httpParameters);

			AppLog.logDebug("LEPOS", url);
			// The raw TLV bytes are posted as the body, with no Base64 or form encoding.
			HttpPost httppost = new HttpPost(url);

			ByteArrayEntity arrayEntity = new ByteArrayEntity(requtinfo);
			httppost.setEntity(arrayEntity);

			// 非 WiFi 时使用系统默认代理
			if (!isWifiEnabled)
			{
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost != null && proxyHost.length() > 0)
				{
					// The system default proxy is used only when Wi-Fi is reported off and a proxy
					// host is set.
					int proxyPort = Proxy.getDefaultPort();
					httppost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
							new HttpHost(proxyHost, proxyPort));
				}
			}

			HttpResponse httpResponse = httpclient.execute(httppost);

			StringBuffer sb = new StringBuffer();

			// Any status other than 200 gives -999 without reading the body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				byte[] entityByte = EntityUtils.toByteArray(httpResponse.getEntity());

				byte byte_A[] = new byte[4];
				// A reply shorter than four bytes makes this copy throw, which becomes -999 with
				// the exception.
				System.arraycopy(entityByte, 0, byte_A, 0, 4);

				// Without HEADER_A at the start the result is SYSTEM_FAIL rather than -999.
				if (SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_A, byte_A))
				{
					// The rest after the A header is searched for the D section.
					int iBodyLen = entityByte.length - 4;
					byte bod[] = new byte[iBodyLen];
					System.arraycopy(entityByte, 4, bod, 0, iBodyLen);

					// 查找 D 段头，其后 8 字节起为数据
					byte[] json_bytes = null;
					// The bound is iBodyLen - 4 exclusive, so a D header in the very last four
					// bytes is not found.
					for (int i = 0; i < iBodyLen - 4; i++)
					{
						byte byte_D[] = new byte[4];
						System.arraycopy(bod, i, byte_D, 0, 4);

						if (SocketHeaderUtil.prefixEquals(SocketHeaderUtil.HEADER_D, byte_D))
						{
							// Data starts eight bytes after the D header and runs to the end of
							// the body; with a 50-byte body and D at offset 10, 32 bytes are taken
							// from offset 18.
							json_bytes = new byte[iBodyLen - i - 8];
							System.arraycopy(bod, i + 8, json_bytes, 0, iBodyLen - i - 8);

							break;
						}
					}

					// The length field after D is not used to limit the data.
					if (json_bytes != null)
					{
						apiResult = new ApiResult(json_bytes, entityClass);
					}
					else
					{
						// No D header gives -999.
						apiResult = new ApiResult(-999);
					}
				}
				else
				{
					// A missing A header is reported as SYSTEM_FAIL.
					apiResult = new ApiResult(SYSTEM_FAIL);
				}
			}
			else
			{
				// Non-200 status.
				apiResult = new ApiResult(-999);
			}
		}
		catch (HttpHostConnectException e)
		{
			// Every catch clause below gives the same -999 result with the exception attached.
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
		// Registration goes as a security package to server 1.
		byte[] Header = nativeFunction2229(device);
		byte[] Body = nativeFunction2239(device, userName, mobile, password, captcha, userType, extra);
		return sendSecurityPackageToTransactionServerAndReturnResultModel(Header, nativeFunction66(device), Body);
	}

	/**
	 * 注销用户
	 */
	public ApiResult unregisterUser(String userName, String mobile, String password, String captcha, String extra)
	{
		// Same security framing as registerUser, with the captcha in the body.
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
		// Old and new passwords go into the natively built body.
		byte[] Body = nativeFunction1005(device, oldPass, newPass);

		return sendSecurityPackageToTransactionServerAndReturnResultModel(Header, nativeFunction66(device), Body);
	}

	/**
	 * 上传签名图片
	 */
	public ApiResult sendSignPic(String username, String sessionid, String merchantid)
	{
		byte[] Header = nativeFunction2026(device);
		// Same head and body pair as sendTransactionSign, but sent here as a command package by
		// GET.
		byte[] sendData = nativeFunction2013(device, username, sessionid, merchantid);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 通过邮件发送照片
	 */
	public ApiResult sendPhotoPicByMail(String username, String sessionid, String merchantid)
	{
		byte[] Header = nativeFunction2014(device);
		// Command package with user, session and merchant ids.
		byte[] sendData = nativeFunction2015(device, username, sessionid, merchantid);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 获取支付流水号
	 */
	public ApiResult getMachOrderId(Integer Amount)
	{
		byte[] Header = nativeFunction2004(device);
		// The Integer is unboxed into the native call, so null throws before the log line runs.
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
		// Four fields into a command body; Amount is unboxed.
		byte[] sendData = nativeFunction2031(device, Amount, SeatNo, CloseSeatType, CloseSeatUser);

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	/**
	 * 获取第三方渠道支付流水号
	 */
	public ApiResult getThirdMachOrderId(Integer Amount, String Ext)
	{
		byte[] Header = nativeFunction2004(device);
		// Same head as getMachOrderId but a different body function, with Ext and an empty third
		// field.
		byte[] sendData = nativeFunction2029(device, Amount, Ext, "");

		return sendCommandPackageToTransactionServerAndReturnResultModel(Header, sendData);
	}

	public ApiResult queryAlipayTipDialogShowStatue(String uuid, String pwd)
	{
		// The one-argument URLEncoder.encode uses the platform default charset and throws
		// NullPointerException on null, outside any try, so a null argument reaches the caller as
		// an exception.
		return sendUrlGetDataToServerReturnData(QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryTuituiMsgCount(String uuid, String pwd)
	{
		return sendUrlGetDataToServerReturnData(QUERY_TUITUI_MSG_COUNT_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryO2OOrderCount(String FMerchantId, String FUserName, String FSessionId)
	{
		// Three encoded fields; any null throws before the request.
		return sendUrlGetDataToServerReturnData(QUERY_O2O_ORDER_COUNT_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&session_id=" + URLEncoder.encode(FSessionId) + "&merchant_id=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult queryO2OPrintOrderInfo(String FMerchantId, String FDisDealId)
	{
		// Two encoded fields.
		return sendUrlGetDataToServerReturnData(QUERY_O2O_ORDER_INFO_SERVER_CGI + "?dis_dealid=" + URLEncoder.encode(FDisDealId) + "&merchantUid=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult tuituiCancleWechatShare(String uuid, String pwd)
	{
		return sendUrlGetDataToServerReturnData(TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI + "?uuid=" + URLEncoder.encode(uuid) + "&pwd=" + URLEncoder.encode(pwd));
	}

	public ApiResult queryCardTransBankList(String version)
	{
		// The version is appended without encoding.
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_banks&ver=" + version);
	}

	public ApiResult queryCardTransAllData()
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_all");
	}

	public ApiResult queryCardTransBankBranchInfo(String bid)
	{
		// The bank id is appended without encoding.
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_branch&bid=" + bid);
	}

	public ApiResult queryCardTransBankSpecificBankBranchInfo(String bankname)
	{
		// The bank name is appended without encoding; a space or other character not allowed in a
		// URI makes the HttpGet constructor throw outside the try in
		// sendUrlGetDataToServerReturnData.
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_bank_branch&bv=" + bankname);
	}

	public ApiResult queryCardTransBankSettleTimeInfo()
	{
		return sendUrlGetDataToServerReturnData(CARD_TRANS_INFO_SERVER_CGI + "?s=leshua.app.transfer&cmd=query_bank_settle_time");
	}

	public ApiResult querySpecificCardTransBankOrderInfo(String orderId)
	{
		// The order id is encoded; the s value differs from the old query below.
		return sendUrlGetDataToServerReturnData(CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=ykpay.app.transfer&cmd=query_order&order_id=" + URLEncoder.encode(orderId));
	}

	public ApiResult oldQuerySpecificCardTransBankOrderInfo(String orderId)
	{
		// Same order query against the older endpoint with a different s value.
		return sendUrlGetDataToServerReturnData(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI	+ "?s=leshua.app.transfer&cmd=query_order&order_id=" + URLEncoder.encode(orderId));
	}

	public ApiResult queryMonitorInfo(String session_id, String merchant_id, String uin, String begin, String end)
	{
		// All five fields are encoded, so any null throws NullPointerException.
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
		// The merchant id is encoded into FMerchantId.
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
		// Merchant id and package id are both encoded.
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"getSMSOrders.do?FMerchantId="+URLEncoder.encode(uid)+"&packagesId="+URLEncoder.encode(id));
	}

	public ApiResult sendSmsStoreSms(String uid, String phone, String content)
	{
		// The message text is encoded, so spaces become "+".
		return sendUrlGetDataToServerReturnData(SMS_STORE_SERVER_CGI+"sendSMS.do?FMerchantId="+URLEncoder.encode(uid)+"&number="+URLEncoder.encode(phone)+"&txt="+URLEncoder.encode(content));
	}

	public ApiResult queryCardTransBankOrderListInfo(String sessionId, String lastOrderId, Integer pageSize)
	{
		// time carries lastOrderId and name carries sessionId; the session id and page size are
		// appended without encoding.
		return sendUrlGetDataToServerReturnData(CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=ykpay.app.transfer&cmd=query_order_list&count=" + pageSize + "&time=" + URLEncoder.encode(lastOrderId) + "&name=" + sessionId);
	}

	public ApiResult queryOldCardTransBankOrderListInfo(String sessionId, String lastOrderId, Integer pageSize)
	{
		// Same paging shape as the new list, with start_time instead of time.
		return sendUrlGetDataToServerReturnData(OLD_CARD_TRANS_ORDER_QEURY_SERVER_CGI + "?s=leshua.plat&cmd=query_transfer_orders&count=" + pageSize + "&start_time=" + URLEncoder.encode(lastOrderId) + "&name=" + sessionId);
	}

	public ApiResult checkMachCanUseMicrofinance(String FUserName, String FUserPwd)
	{
		// User name and password go into the GET query, encoded.
		return sendUrlGetDataToServerReturnData(MICROFINANCE_CHECK_CITY_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult checkMachHaveAdHis(String FUserName, String FUserPwd)
	{
		return sendUrlGetDataToServerReturnData(MACH_CHECK_AD_HIS_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult updateSelectConnectType(String FUserName, String FMerchantId, String FType)
	{
		// The sign input is a fixed prefix followed by the user name and merchant id.
		String strSrc = "www.pos-vendor.example" + FUserName + FMerchantId;
		String sign = HashUtils.hash(strSrc);
		// An empty or null hash stops the call with -999 before any request.
		if (sign == null || sign.equals(""))
		{
			return new ApiResult(-999);
		}
		else
		{
			// apptype is the fixed 10031 and applicationType is the caller's FType.
			return sendUrlGetDataToServerReturnData(UPDATE_SELECT_CONNCET_TYPE_CGI + "?userName=" + URLEncoder.encode(FUserName) + "&FMerchantId=" + URLEncoder.encode(FMerchantId) + "&apptype=10031&applicationType=" + URLEncoder.encode(FType) + "&sign=" + URLEncoder.encode(sign));
		}
	}

	public ApiResult getWechatOpenFeeInfo(String FUserName, String FUserPwd)
	{
		// Encoded user name and password query.
		return sendUrlGetDataToServerReturnData(WECHAT_PAY_WEB_GET_FEE_RATE_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd));
	}

	public ApiResult createWechatOpenOrder(String FUserName, String FUserPwd, String FAmount, String FMerchantId)
	{
		return sendUrlGetDataToServerReturnData(WECHAT_PAY_WEB_CREATE_ORDER_SERVER_CGI + "?username=" + URLEncoder.encode(FUserName) + "&userpwd=" + URLEncoder.encode(FUserPwd) + "&amount=" + URLEncoder.encode(FAmount) + "&FMerchantId=" + URLEncoder.encode(FMerchantId));
	}

	public ApiResult getUserLoginContentAd()
	{
		// Fetched as stored, with no query.
		return sendUrlGetDataToServerReturnData(USER_LOGIN_AD_URL);
	}

	public ApiResult queryUserOpenReadCardAdStatue(String FUserName)
	{
		// One encoded parameter.
		return sendUrlGetDataToServerReturnData(USER_OPEN_READ_CARD_URL + "?FUserName=" + URLEncoder.encode(FUserName));
	}

    public ApiResult updateWechatGoodsType(String session_id_encode, String machUserName,
                                           String merchant_id, String type_id) {

            // pwd carries machUserName and matchid carries merchant_id, so the query names do not
            // follow the argument names.
            String url = UPDATE_WECHAT_GOODS_TYPE_CGI + "?uuid=" + URLEncoder.encode(session_id_encode)
                    + "&pwd=" + URLEncoder.encode(machUserName)
                    + "&matchid=" + URLEncoder.encode(merchant_id)
                    + "&fCategoryId=" + URLEncoder.encode(type_id);

            return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult queryO2OShopInfo(String merchant_id, String username, String session_id) {
        // The url parameter "get_shop_info" picks the action; queryO2OAdInfo sends "get_ad_info"
        // to the same base address.
        String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&url=" + "get_shop_info";

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult GetTuiTuiUpdateInfo(String merchant_id, String username, String session_id) {
        String url = QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id);

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult queryO2OAdInfo(String merchant_id, String username, String session_id) {
        // Same request as queryO2OShopInfo apart from the url action.
        String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&username=" + URLEncoder.encode(username)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&url=" + "get_ad_info";

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult ledCheckOpen(String merchant_id) {
        // The base address comes from MachInfoWebViewActivity, not from this class.
        String url = MachInfoWebViewActivity.LED_CHECK_OPEN
                + "?merchant_id=" + URLEncoder.encode(merchant_id);

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult ledCheckMerchantPic(String merchant_id) {
        String url = MachInfoWebViewActivity.LED_CHECK_MERCHANT_PIC
                + "?merchant_id=" + URLEncoder.encode(merchant_id);

        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult bindO2OUserOrderInfo(String merchant_id, String session_id, String app_id, String user_id, String channel_id) {

        // app_type and app_version are appended raw; the rest are encoded.
        String url = BIND_O2O_USER_ORDER_INFO
                + "?merchant_id=" + URLEncoder.encode(merchant_id)
                + "&session_id=" + URLEncoder.encode(session_id)
                + "&app_id=" + URLEncoder.encode(app_id)
                + "&user_id=" + URLEncoder.encode(user_id)
                + "&channel_id=" + URLEncoder.encode(channel_id)
                + "&app_type=" + 10031 + "&app_version=" + DEVICE_VERSION;
        // the url carries the session id, so it is not printed
        System.out.print("2 onBind 上报 push 信息");
        return sendUrlGetDataToServerReturnData(url);
    }

    public ApiResult upLoadLedRunTimeAndCount(String operatorId, String operatorPwd,
                                                                 String machine_id, String adId, String playCount,
                                                                 String playDuration, String machShowName) {

        // Security head with the play-count sub-code.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND);

        // Fields are joined with "|", e.g. "M1|7|3|90|Shop"; a "|" inside any value shifts the
        // fields after it.
        String bodyStr = machine_id
                + "|" + adId
                + "|" + playCount
                + "|" + playDuration
                + "|" + machShowName;
        // The flag value true is what every "|"-joined security body in this class passes.
        byte[] body = nativeFunction10001(device, bodyStr, true);

        // Security framing with a fresh sequence word, sent to server 3.
        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult upLoadLedRunTimeAndCountAdSys(String operatorId, String operatorPwd,
                                                   String machine_id, String adId, String playCount,
                                                   String playDuration, String machShowName) {
        // Same shape as upLoadLedRunTimeAndCount, under sub-code "13".
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND);

        // This body leads with operator id and password, then the five play fields.
        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + adId
                + "|" + playCount
                + "|" + playDuration
                + "|" + machShowName;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult queryLedSwitchAdPositionPacket(String operatorId, String operatorPwd,
                                                                       String machine_id, String style, String lepos_version) {
        // A command head is just the code plus "|", built in Java by nativeFunction10010.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + style
                + "|" + lepos_version;
        // Command bodies are the plain text bytes; only security bodies pass through
        // nativeFunction10001.
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        // Command framing uses the body length and the one-byte tail.
        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedSwitchSignPacket(String operatorId, String operatorPwd,
                                                                 String machine_id, String style, String userLevel) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + machine_id
                + "|" + style
                + "|" + userLevel;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedData(String operatorId, String operatorPwd, String style) {
        // Three fields: operator id, password and style.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedData(String operatorId, String operatorPwd,
                                                     String style, String pageSize, String adNumber, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND);

        // Six caller fields followed by a fixed "1", e.g. "op|pw|s|20|0|1.0|1".
        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style
                + "|" + pageSize
                + "|" + adNumber
                + "|" + lepos_version +
                "|" + "1";

        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryLedStatisticsData(String data) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND);

        // The caller's string is the whole body.
        byte[] temp_str = nativeFunction10011(device, data);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult addLedAd(String operatorId, String operatorPwd,
                                                 String style, String adname) {

        // Security head with the add sub-code.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);

        // Body holds style and ad name only.
        String bodyStr = style
                + "|" + adname;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }


    public ApiResult addLedAd(String operatorId, String operatorPwd,
                              String style, String adname, String online_type, String lepos_version) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND);

        // The longer overload adds online type and version, then a fixed "1".
        String bodyStr = style + "|" +
                adname + "|" +
                online_type + "|" +
                lepos_version + "|" +
                "1";

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult modifyLedAd(String operatorId,
                                 String operatorPwd, String adid, String adname, String picdata, String isbind, String sign) {

        // Security head with the modify sub-code.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
        // Five fields starting with the ad id; the picture data travels inline.
        String bodyStr = adid + "|"
                + adname + "|"
                + picdata + "|"
                + isbind + "|"
                + sign;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }


    public ApiResult modifyLedAd(String operatorId,
                                 String operatorPwd, String adid, String adname, String picdata,
                                 String isbind, String sign, String online_type, String lepos_version) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND);
        // The long overload appends online type, version and a fixed "1".
        String bodyStr = adid + "|"
                + adname + "|"
                + picdata + "|"
                + isbind + "|"
                + sign + "|"
                + online_type + "|"
                + lepos_version + "|" +
                "1";

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult queryBindLedDeviceList(String operatorId, String operatorPwd, String style) {
        // Command query with operator id, password and style.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND);

        String bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + style;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToLedServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult machBindLedDevice(String operatorId, String operatorPwd,
                                                          String style, String adid) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);

        // A trailing 1 marks binding; machUnbindLedDevice sends 0.
        String bodyStr = style
                + "|" + adid
                + "|" + 1;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult machUnbindLedDevice(String operatorId, String operatorPwd,
                                                            String style, String adid) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND);

        // A trailing 0 marks unbinding under the same sub-code.
        String bodyStr = style
                + "|" + adid
                + "|" + 0;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToLedServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult hongbaoQueryHongbaoList(String operatorId,
                                                                String operatorPwd, String style, String pageSize, String hongbaoNumber) {
        // Five fields, ending with page size and the hongbao number.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + style + "|"
                + pageSize + "|"
                + hongbaoNumber;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQueryBindIbeaconDeviceList(String operatorId, String operatorPwd,
                                                                          String style, String lepos_version) {
        // Four fields ending with the client version.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + style + "|"
                + lepos_version;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQuerySendRecord(String operatorId,
                                                               String operatorPwd, String hongbaoId, String sn) {
        // Operator, password, hongbao id and serial.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND);

        String bodyStr = operatorId + "|" + operatorPwd + "|" + hongbaoId + "|" + sn;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult hongbaoQueryHongbaoStatisticsTotal(String operatorId, String operatorPwd, String hongbaoId) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND);

        String bodyStr = operatorId + "|" + operatorPwd + "|" + hongbaoId;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryMachWechatShakeStatue(String machineId) {
        // The machine id alone is the body.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND);

        byte[] temp_str = nativeFunction10011(device, machineId);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult uploadMachWechatShakeInfo(String operatorId, String operatorPwd,
                                               String machineId, String name, String phoneNumber) {
        // Five-field command body.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND);

        String bodyStr = operatorId + "|" +
                operatorPwd + "|" +
                machineId + "|" +
                name + "|" +
                phoneNumber;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        // Posted rather than sent by GET.
        return postCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult wechatShakeOpen(String operator_id, String operator_pwd, String machine_id) {
        // Three-field command body.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND);

        String bodyStr = operator_id + "|" +
                operator_pwd + "|" +
                machine_id;
        byte[] temp_str = nativeFunction10011(device, bodyStr);

        // Posted to server 4.
        return postCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult wechatShakeQueryH5PageInfo(String machineId, String lepos_version) {
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);
        // Machine id and version joined inline.
        byte[] temp_str = nativeFunction10011(device, machineId + "|" + lepos_version);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult queryH5PagesList(String machineId, String productId, String lepos_version) {
        // Machine id, product id and version.
        byte[] header = nativeFunction10010(device, YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND);

        String bodyStr = machineId + "|" +
                productId + "|" +
                lepos_version;

        byte[] temp_str = nativeFunction10011(device, bodyStr);

        return sendCommandPackageToHongbaoServerAndReturnResultModel(header, temp_str);
    }

    public ApiResult wechatShakeUploadH5PageInfo(String operatorId, String operatorPwd, String machine_id, String distinguish,
                                                 String left1, String top1, String pictureId, String pageUrl, String linkContent) {
        // Security head; the body carries nine fields including page URL and link text.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND);

        String bodyStr = operatorId + "|" +
                operatorPwd + "|" +
                machine_id + "|" +
                distinguish + "|" +
                left1 + "|" +
                top1 + "|" +
                pictureId + "|" +
                pageUrl + "|" +
                linkContent;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        // Sent by POST with the sequence word.
        return postSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult hongbaoModifyIbeaconBindHongbaoList(String operatorId,
                                                                            String operatorPwd, String machine_id, String uuid, String major,
                                                                            String minor, String hongbaoIds) {

        // Seven fields ending with the list of hongbao ids as one string.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + uuid + "|"
                + major + "|"
                + minor + "|"
                + hongbaoIds;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        // Posted security package to server 4.
        return postSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult hongbaoModifyHongbaoStatus(String operatorId,String operatorPwd, String hongbaoId, String msg, String endTime, String startTime) {

        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND);

        // endTime comes before startTime in the body.
        String _bodyStr = operatorId
                + "|" + operatorPwd
                + "|" + hongbaoId
                + "|" + msg
                + "|" + endTime
                + "|" + startTime;

        byte[] body = nativeFunction10001(device, _bodyStr, true);

        return postSecurityPackageToHongbaoServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult hongbaoAddHongbao(String operatorId,
                                       String operatorPwd, String wishing, String activityName, String remark,
                                       String sendName, String maxValue, String minValue, String totalValue, String totalNum,
                                       String imgId, String imgUrl) {

        // Twelve "|"-joined fields, from operator id to image URL.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND);

        // Amount and count values are sent as the caller's strings without checks.
        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + wishing + "|"
                + activityName + "|"
                + remark + "|"
                + sendName + "|"
                + maxValue + "|"
                + minValue + "|"
                + totalValue + "|"
                + totalNum + "|"
                + imgId + "|"
                + imgUrl;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return postSecurityPackageToHongbaoServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult hongbaoBindIbeaconDevice(String operatorId, String operatorPwd,
                                              String machine_id, String uuid, String major, String minor) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND);


        // A fixed 1 sits between uuid and major.
        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + uuid + "|"
                + 1 + "|"
                + major + "|"
                + minor;
        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }

    public ApiResult operateIbeaconH5Pages(String operatorId, String operatorPwd,
                                           String machine_id, String pic_id, String beaconKey) {
        // Five fields ending with the beacon key.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND);

        String bodyStr = operatorId + "|"
                + operatorPwd + "|"
                + machine_id + "|"
                + pic_id + "|"
                + beaconKey;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        // Sent by GET to server 4, unlike the other shake writes, which are posted.
        return sendSecurityPackageToHongbaoServerAndReturnResultModel(header,
                nativeFunction66(device), body);
    }



    public ApiResult bindGprsPrinter(String key, String operatorId) {
        // Security sub-code "30" sent to server 5.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND);

        // Body is key then operator id.
        String bodyStr = key + "|" +
                operatorId;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        // Server 5 puts the packet under "printserver".
        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult verifyGprsPrinter(String operatorId, String key, String sn) {
        // Operator, key and serial.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND);

        String bodyStr = operatorId + "|" +
                key + "|" +
                sn;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult unBindGprsPrinter(String operatorId, String sn) {
        // Operator and serial.
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND);

        String bodyStr = operatorId + "|" +
                sn;

        byte[] body = nativeFunction10001(device, bodyStr, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }

    public ApiResult queryBindGprsPrinterList(String operatorId) {
        byte[] header = nativeFunction10000(device, SECURITY_COMMAND,
                YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND);

        // The operator id alone, with no separator.
        byte[] body = nativeFunction10001(device, operatorId, true);

        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(header, nativeFunction66(device), body);
    }



    public ApiResult setGprsPrinter(String userCode, String devicePrinterId){
        // User code and printer id joined by "|".
        byte[] requestHeader = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND);
        byte[] postBody = nativeFunction10001(device, userCode+"|"+devicePrinterId, true);
        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(requestHeader, nativeFunction66(device), postBody);
    }

    //用于向打印机打印服务器发送打印请求
    public ApiResult gprsPrintDeal(String userCode, String devicePrinterId, String userId, String dealIdStr){
        // Four fields: user code, printer id, user id and deal ids.
        byte[] requestHeader = nativeFunction10000(device, SECURITY_COMMAND, YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND);
        byte[] postBody = nativeFunction10001(device, userCode+"|"+devicePrinterId+"|"+userId+"|"+dealIdStr, true);
        return sendSecurityPackageToGprsPrintServerAndReturnResultModel(requestHeader, nativeFunction66(device), postBody);
    }

    private ApiResult postSecurityPackageToHongbaoServerAndReturnResultModel(byte[] requestHeader,int requestBodyLength, byte[] postBody){
        // Same security framing as the GET helper, but delivered by POST.
        return postDataToServer(4, requestHeader, intToFourByte(requestBodyLength), postBody);

    }

    private ApiResult postCommandPackageToHongbaoServerAndReturnResultModel(byte[] requestHeader, byte[] postBody){
        // Command framing with body length and a one-byte tail, delivered by POST.
        byte[] paddingData = new byte[1];
        return postDataToServer(4, requestHeader, intToFourByte(postBody.length), postBody, paddingData);
    }

    private ApiResult postDataToServer(int serverType, byte[] requestHeader, byte[] requestLengthBytes, byte[] postBody){

        // Three parts joined by nativeFunction60.
        byte[] finalPostData = nativeFunction60(device, requestHeader, requestLengthBytes, postBody);

        return postRawDataToServer(serverType, finalPostData);
    }

    private ApiResult postDataToServer(int serverType, byte[] requestHeader, byte[] requestLengthBytes, byte[] postBody, byte[] paddingData){
        // Four parts joined by nativeFunction61.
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
        // Defaults set first; the type-4 branch raises the connect limit to 60 s.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        if (serverType == 4) {
            serverUrl = HONGBAO_SERVER_CGI;
            // Connect and read limits are both 60 s for server 4.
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
            // The form text "p=" plus the URL-encoded Base64 packet goes out as raw bytes; no
            // Content-Type is set here.
            content = "p=" + URLEncoder.encode(Base64Encoder.encode(finalPostData, 0, finalPostData.length));
            // The form string is ASCII after encoding, so UTF-8 does not change it.
            post.setEntity(new ByteArrayEntity(content.getBytes("UTF-8")));
			// Proxy is applied only with Wi-Fi off and a system proxy host set.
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

			content = null;
            responseBuffer = new StringBuffer();
			// Only status 200 is read; the reply body is Base64.
			if(httpResponse.getStatusLine().getStatusCode() == 200) {
                content = EntityUtils.toString(httpResponse.getEntity());
				responseBuffer.append(content);

                content = new String(responseBuffer);

                // The decoded bytes become a String in the platform default charset.
                content = new String(Base64Encoder.decode(content));

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(serverUrl, start, now, content);

                resultModel = new ApiResult(content);
			} else {
                // Non-200 gives -999 without the body.
                resultModel = new ApiResult(-999);
			}
		} catch (Exception e) {
            // Exceptions keep the cause in the result.
            resultModel = new ApiResult(-999, e);
		}

        return resultModel;
    }


    //用于获取消息推送信息
    public ApiResult queryUserPushInfo(){
        // Command package with no caller fields.
        byte[] requestHeader = nativeFunction2020(device);
        byte[] postBody = nativeFunction2021(device);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    //用于获取通讯参数
    public ApiResult getCommunicationPara() {
        byte[] requestHeader = nativeFunction2016(device);
        // Sends Build.MODEL and the stored local device id, which is null unless setLocalDeviceId
        // ran first.
        byte[] postBody = nativeFunction2017(device, Build.MODEL, strLocalDeviceId);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    //用于获取分享登录密钥
    public ApiResult getShareLoginToken(String user_id,String user_code,String url){
        // Security package with user id, code and URL.
        byte[] requestHead = nativeFunction1027(device);
        byte[] requestBody = nativeFunction1028(device,user_id,user_code, url);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(requestHead,nativeFunction66(device),requestBody);
    }
    //用于处理分享登录
    public ApiResult authShareLoginToken(String userCode,String userId,String device_state,String os_version,String sdk_version,String app_version,String longitude,String latitude,String address) {
        byte[] requestHead = nativeFunction1029(device);
        // Nine fields, including coordinates and address.
        byte[] postBody = nativeFunction1030(device,userCode,userId,device_state,os_version,sdk_version,app_version,longitude,latitude,address);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(requestHead,nativeFunction66(device),postBody);
    }

    public ApiResult queryMachSettledData(String query_data){
        // Command package with one query string.
        byte[] requestHeader = nativeFunction2018(device);
        byte[] postBody = nativeFunction2019(device, query_data);
        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);

    }

    public ApiResult getMachInfo () {

        // Command package with no caller fields.
        byte[] requestHeader = nativeFunction2006(device);

        byte[] postBody = nativeFunction2007(device);

        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);

    }

    public ApiResult getPinPadInfoByPinpadIds (String pinpad_ids, String tradeplatform_id) {

        // Command package with pinpad ids and platform id.
        byte[] requestHeader = nativeFunction2027(device);

        byte[] postBody = nativeFunction2028(device, pinpad_ids, tradeplatform_id);

        return sendCommandPackageToTransactionServerAndReturnResultModel(requestHeader, postBody);
    }

    public ApiResult queryO2OLed(String led_seq){

        StringBuffer params = new StringBuffer();
        // The sequence is appended raw; because the URL starts with QUERY_O2O_LED, the XML reply
        // comes back as JSON.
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
        // Defaults first; each branch below sets its own limits again.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        // Login gets a 20 s connect limit; the other servers get 40 s.
        if (serverType == 0) {
            urlBuilder.append(LOGIN_SERVER_CGI);
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);
        } else if (serverType == 1) {
            urlBuilder.append(TRANSACTION_SERVER_CGI);
            // Servers 1, 6 and 7 all use TRANSACTION_SERVER_CGI with the same limits.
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
            // Server 5 uses GPRS_SERVER_CGI.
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
            // Any other number, including 2, returns ApiResult("") with no request.
            return new ApiResult("");
        }

        // The packet is Base64-encoded then URL-encoded into the query, so it grows by about a
        // third: a 30-byte packet becomes 40 Base64 characters.
        if (serverType == 0 || serverType == 1 || serverType == 3 || serverType == 4 || serverType == 6 || serverType == 7) {
            urlBuilder.append("?p=");
            urlBuilder.append(URLEncoder.encode(Base64Encoder.encode(postBody, 0, postBody.length)));
        } else if (serverType == 5) {
            // Only server 5 uses the "printserver" key.
            urlBuilder.append("?printserver=");
            urlBuilder.append(URLEncoder.encode(Base64Encoder.encode(postBody, 0, postBody.length)));
        } else {
            urlBuilder.append("?");
            urlBuilder.append(new String(postBody));
        }
        HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
        AppLog.logDebug("LEPOS", urlBuilder.toString());

        // The whole packet rides in the GET URL, so its size is bounded by what the server accepts
        // in a URL.
        HttpGet get = new HttpGet(urlBuilder.toString());

        long start = System.currentTimeMillis();

        // Proxy lookup happens before the request, when Wi-Fi is off.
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
                // readLine drops line breaks, so a Base64 reply split over lines is joined before
                // decoding.
                while((line = bufferedReader.readLine()) != null) {
                    responseBuffer.append(line);
                }
                bufferedReader.close();
                inputStream.close();
                // Login replies are kept as raw decoded bytes, which sendLoginPackageToLoginServer
                // and checkVersion read with getRawBytes.
                if (serverType == 0) {
                  			// 解码 
                    resultModel = new ApiResult(Base64Encoder.decode(new String(responseBuffer)), 0);
                } else if (serverType == 1 || serverType == 3 || serverType == 4 || serverType == 5 || serverType == 6 || serverType == 7) {
                    // The other servers' replies are decoded to text.
                    response = new String(responseBuffer);
                    // The decoded bytes use the platform default charset.
                    response = new String(Base64Encoder.decode(response));
                    AppLog.logDebug("LEPOS", "response=" + response);

                    long end = System.currentTimeMillis();

                    AnalysisLogger.reportTiming(urlBuilder.toString(), start, end, response);

                    // Timing is reported before the text result is built.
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

            // Unlike most helpers here, the exception is not attached.
            resultModel = new ApiResult(-999);
        }
        return resultModel;
    }



    public ApiResult sendTransactionSign(String version, String transaction_id, String sign) {
        // Same head and body pair as sendSignPic, posted instead of sent by GET.
        byte[] requestHeader = nativeFunction2026(device);
        byte[] postBody = nativeFunction2013(device, version, transaction_id, sign);
        byte[] paddingData = new byte[1];

        // Command framing: body length then a one-byte tail.
        byte[] finalPostData = nativeFunction61(device, requestHeader, intToFourByte(postBody.length), postBody, paddingData);

        // The form text is built before the try, so a native failure above is not caught here.
        String content = "p=" + URLEncoder.encode(Base64Encoder.encode(finalPostData, 0, finalPostData.length));
        ApiResult resultModel = null;
        StringBuffer responseBuffer = null;
        String urlContent = null;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            // Connect and read limits are 60 s.
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", TRANSACTION_SERVER_CGI);
            // The address is read at call time; a null value makes this constructor throw inside
            // the try.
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
            // Only status 200 is decoded.
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                urlContent = EntityUtils.toString(httpResponse.getEntity());
                responseBuffer.append(urlContent);

                urlContent = new String(responseBuffer);
                // The Base64 reply is decoded to text in the platform charset.
                urlContent = new String(Base64Encoder.decode(urlContent));

                long now = System.currentTimeMillis();
                AnalysisLogger.reportTiming(TRANSACTION_SERVER_CGI, start, now, urlContent);

                resultModel = new ApiResult(urlContent);
            } else {
                // On a non-200 status the reply body is logged.
                AppLog.logInfo("Device", "status code!=200");
                AppLog.logInfo("Device", "response when not 200 =" + EntityUtils.toString(httpResponse.getEntity()));
                resultModel = new ApiResult(-999);
            }
        } catch (Exception e) {
            AppLog.logInfo("Device", "other exception");
            resultModel = new ApiResult(-999, e);
        }

        return resultModel;
    }


    public ApiResult sendTransactionSignToMicrofinanceServer(String deviceId, String signData) {
        // Device id and sign data are joined with "|" as the form field p.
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
            // The pair is URL-encoded into a form body by UrlEncodedFormEntity.
            pairs.add(new BasicNameValuePair("p", content));
            // Form encoding in UTF-8.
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
                // This reply is used as plain text; it is not Base64-decoded.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseBuffer.append(response);

                response = new String(responseBuffer);

                long now = System.currentTimeMillis();
                // Timing is reported under TRANSACTION_SERVER_CGI although the request went to
                // MICROFINANCE_UPLOAD_SIGN_SERVER_CGI.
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


    public ApiResult sendWuHaoLingTransactionSign(String device_state, String sign, Integer appAutoBindResult) {
        // Command-style head from nativeFunction2034.
        byte[] requestHeader = nativeFunction2034(device);
        // appAutoBindResult is unboxed, so null throws before the try.
        byte[] postBody = nativeFunction2035(device, device_state, sign, appAutoBindResult);
        byte[] paddingData = new byte[1];

        // Command framing with body length and tail.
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

            // The encoded form text is logged in full.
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
                // Base64 reply decoded to text.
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
        // The file name and the image text are joined with "|" into one form field.
        String content = fileName+"|"+imageStr;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", AD_UPLOAD_PHOTO_SERVER_CGI);
            // Posted to AD_UPLOAD_PHOTO_SERVER_CGI as read at call time.
            HttpPost post = new HttpPost(AD_UPLOAD_PHOTO_SERVER_CGI);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("p", content));
            // Form-encoded in UTF-8.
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
                // The reply is plain text.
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
        // Same field layout as the ad upload.
        String content = fileName+"|"+imageStr;

        long start = System.currentTimeMillis();
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            HttpClient httpClient = HttpClientFactory.createHttpClient(httpParams);
            AppLog.logDebug("LEPOS", TUITUI_UPLOAD_PHOTO_SERVER_CGI);
            // Posted to TUITUI_UPLOAD_PHOTO_SERVER_CGI.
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

	
	public ApiResult upLoadFileToWebServer(String key, String value, String uploadServerUrl ){
		ApiResult apiResult;
		// Key and value joined with "|" into field p.
		String sendData = key + "|" + value;
		try {
			long startTime = System.currentTimeMillis();
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			HttpClient httpClient = HttpClientFactory
					.createHttpClient(httpParams);
			AppLog.logDebug("LEPOS", uploadServerUrl);
			// The target is the caller's URL.
			HttpPost httppost = new HttpPost(uploadServerUrl);
			List<NameValuePair> nameList = new ArrayList<NameValuePair>();
			nameList.add(new BasicNameValuePair("p", sendData));
			httppost.setEntity(new UrlEncodedFormEntity(nameList, "UTF-8"));
			if(!isWifiEnabled){
				String proxyHost = Proxy.getDefaultHost();
				if(proxyHost != null && proxyHost.length() > 0 ){
					int proxyPort = Proxy.getDefaultPort();
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					// "http.route.default-proxy" is the value of ConnRoutePNames.DEFAULT_PROXY, so
					// this matches the other helpers.
					httppost.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httppost);
			StringBuffer sb = new StringBuffer();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				sb.append(EntityUtils.toString(httpResponse.getEntity()));
				String dataString = new String(sb);
				// Timing is reported under TUITUI_UPLOAD_PHOTO_SERVER_CGI rather than
				// uploadServerUrl.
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
	 * Despite the name this is a POST of the caller's pairs as a UTF-8 form.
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
			// Pairs are form-encoded in UTF-8.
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

			// Only status 200 yields text.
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
	 * Central GET helper used by most URL-building methods.
	 */
	public ApiResult sendUrlGetDataToServerReturnData(String url) {
		ApiResult apiResult;
		String dataString;
		StringBuilder absoluteURL = new StringBuilder();
		HttpEntity entity;

		BasicHttpParams params = new BasicHttpParams();
		absoluteURL.append(url);

		long startTime = System.currentTimeMillis();
		// 20 s to connect, 60 s per read.
		HttpConnectionParams.setConnectionTimeout(params,
				20000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpClient httpClient = HttpClientFactory.createHttpClient(params);
		AppLog.logDebug("LEPOS", absoluteURL.toString());
		// HttpGet is built outside the try, so an invalid URI, such as one with a raw space,
		// throws to the caller instead of giving -999.
		HttpGet httpGet = new HttpGet(absoluteURL.toString());
		// The proxy is chosen before the request, with Wi-Fi off.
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
				// readLine drops line breaks, so the returned text is the reply with its lines
				// joined.
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String line;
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
					// All other replies are returned as text unchanged.
					dataString = new String(sb);
				}
				AnalysisLogger.reportTiming(url, startTime,
						System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(dataString);
			} else {
				apiResult = new ApiResult(-999);
			}
		} catch (Exception e) {
			// Network and parse errors give -999 with the cause.
			apiResult = new ApiResult(-999, e);
		}
		return apiResult;
	}
	
	public ApiResult uploadFile(String filePath, String uploadType) {
		int res = 0;

		// The timestamp has 14 digits.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date=new Date();

		String time = simpleDateFormat.format(date);
		// The name is model, upload type and timestamp, joined with "_" and ending in ".data".
		String filename = Build.MODEL + "_" + uploadType + "_" + time + ".data";
		// Encoding turns spaces into "+".
		filename = URLEncoder.encode(filename);
		// "+" is then replaced by "%20", so "A B" in the model becomes "A%20B"; a literal "+" was
		// already encoded as "%2B" and is not affected.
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
			// A missing file throws here and ends as -999.
			input = new FileInputStream(filePath);
			// The size header takes FileInputStream.available(), sent under the header name
			// written here.
			String coentLen = input.available()+"";
			url = new URL(path);
			con = HttpClientFactory.openConnection(url);
			// 10 s connect and read limits for the upload.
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
			// The file is streamed in 10 KB chunks.
			while( (len = input.read(buf)) != -1 ) {
				dos.write(buf, 0, len);
			}

			input.close();
			dos.flush();
			dos.close();
			// The request is complete once the status is read.
			res = con.getResponseCode();
			if (res == 200) {
				input = con.getInputStream();
				int ch;
				StringBuffer sb = new StringBuffer();
				// Each reply byte is cast to one char, so multi-byte UTF-8 text is not decoded as
				// UTF-8.
				while( (ch = input.read()) != -1) {
					sb.append((char)ch);
				}
				String dataString = sb.toString();
				AnalysisLogger.reportTiming(path, startTime, System.currentTimeMillis(), dataString);
				apiResult = new ApiResult(new String(sb));
			} else {
				// Non-200 gives -999 without reading the body.
				apiResult = new ApiResult(-999);
			}
		}catch (Exception e){
			e.printStackTrace();
			// The exception is printed but not attached.
			apiResult = new ApiResult(-999);
		}
		
		return apiResult;
	}

	public ApiResult getOrderTicketQRCode(String currentOrderTicketSN){
		StringBuffer sb = new StringBuffer();
		// The order id is appended without encoding.
		sb.append(ORDER_TICKET_QR_CODE).append("?orderId=").append(currentOrderTicketSN);			
		return sendUrlGetDataToServerReturnData(sb.toString());
	}

	public ApiResult getCreditCardSupportBankList(String userSessionID) {
		// Security packet to server 6; the session id argument does not enter the packet.
		byte[] hisBytes = nativeFunction1066(device);
		byte[] dataBytes = nativeFunction1067(device);
		// Server 6 resolves to TRANSACTION_SERVER_CGI by GET.
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult getSMSCheckCode(String userSessionID, String userPhone) {
		byte[] hisBytes = nativeFunction1068(device);
		// Session id and phone go into the body.
		byte[] dataBytes = nativeFunction1069(device, userSessionID, userPhone);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult queryRealNamePaymentBindCard(String userSessionID) {
		byte[] hisBytes = nativeFunction1060(device);
		// The packet carries no caller fields.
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
		// Eleven fields, including card number and CVV2, are packed natively.
		byte[] dataBytes = nativeFunction1055(device, userSessionID, cardHolderName, ID, expireDate, creditType, bindCardType, creditCardNum, CVV2, phoneNumber, phoneCheckCode, bankCode);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult realnamePayAuthenticationForChecked(String userSessionID, String equipId) {
		byte[] hisBytes = nativeFunction1072(device);
		byte[] dataBytes = nativeFunction1073(device, userSessionID, equipId);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult realnamePayApplication(String userId, String userSessionID, String email, String url) {
		// The email text is the third form value.
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, email, url);
	}
	
	public ApiResult realnamePayUploadIDCard(String userId, String userSessionID, String base64ImgStr, String serverDataUrl) {
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, base64ImgStr, serverDataUrl);
	}
	
	public ApiResult realnameQueryApplicationState(String userId, String userSessionID, String serverDataUrl) {
		// Passing null leaves out the third form field.
		return sendPostDataToRealnamePayWebServer(userId, userSessionID, null, serverDataUrl);
	}
	
	public ApiResult doRealnamePayment(String creditCardNum, Integer amount, String ID, String creditCardHolderName, String cardValidDate, String phoneNumber, String payPurpose, String userID,
			Integer calculateType, Integer freeRate, String phoneCheckCode, String paySN, Integer useStatOnly) {
		byte[] hisBytes = nativeFunction1058(device);
		AppLog.logDebug("OrderAmount", "Real Name Pay" + amount);
		// A fixed "1" sits between paySN and useStatOnly; all Integers are unboxed, so nulls
		// throw.
		byte[] dataBytes = nativeFunction1059(device, creditCardNum, amount, ID, creditCardHolderName, cardValidDate, phoneNumber, payPurpose, userID,
				calculateType, freeRate, phoneCheckCode, paySN, "1", useStatOnly);
			
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult queryRealNamepayHistoryList(Integer size, Integer index, String userId, String sessionId, String datatime) {
		byte[] histBytes = nativeFunction2036(device);
		// Integers are unboxed; null throws.
		byte[] dataBytes = nativeFunction2037(device, size, index, userId, sessionId, datatime);
		// Command framing with a one-byte tail, to server 6.
		return sendCommandPackageToRealnamePayServerAndReturnResultModel(6, histBytes, dataBytes);
	}
	
	public ApiResult getRealNamepayHistoryItemDetail(String orderID) { 
		// Same head and body as getRealNamepayResult, so the two calls send identical packets.
		byte[] histBytes = nativeFunction1064(device);
		byte[] dataBytes = nativeFunction1065(device, orderID);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult getRealNamepayResult(String orderID) {
		// Identical packet to getRealNamepayHistoryItemDetail.
		byte[] histBytes = nativeFunction1064(device);
		byte[] dataBytes = nativeFunction1065(device, orderID);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	public ApiResult doRealNamepayCreditCardUnbingding(String creditCardToUnbingding) {
		// Unbinds the given card through a security packet to server 6.
		byte[] histBytes = nativeFunction1056(device);
		byte[] dataBytes = nativeFunction1057(device, creditCardToUnbingding);
		return sendSecurityPackageToRealnamePayServerAndReturnResultModel(6, histBytes, nativeFunction66(device), dataBytes);
	}
	
	private ApiResult postSecurityPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, int sessionID, byte[] dataPackage) {
		// postRawDataToServer sends only type 4, so a type other than 4 gets ApiResult("") with no
		// request.
		return postDataToServer(type, hisPackage, intToFourByte(sessionID), dataPackage);
	}
	
	private ApiResult sendCommandPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, byte[] dataPackage) {
		ApiResult apiResult;
		byte[] serverIPPackage = new byte[1];
		// The tail byte follows the body, as in other command packages.
		apiResult = sendDataToServer(type, hisPackage, intToFourByte(dataPackage.length), dataPackage, serverIPPackage);
		
		return apiResult;
	}
	
	private ApiResult sendSecurityPackageToRealnamePayServerAndReturnResultModel(int type, byte[] hisPackage, int sessionID, byte[] dataPackage) {
		// The int becomes the four-byte word between head and body.
		return sendDataToServer(type, hisPackage, intToFourByte(sessionID), dataPackage);
	}
	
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
			// username and session_id are always sent; the third field depends on the email
			// argument.
			nameList.add(new BasicNameValuePair("username", userId));
			nameList.add(new BasicNameValuePair("session_id", userSessionID));
			if (email != null) {
				// startsWith compares literally, so this branch needs the text to begin with a
				// backslash followed by "|"; anything else is sent as idcardHandImg.
				if ((email.startsWith("\\|"))) {
					nameList.add(new BasicNameValuePair("p", email));		 			
				} else {
					nameList.add(new BasicNameValuePair("idcardHandImg", email));		 
				}
			}
			
			// Form-encoded in UTF-8.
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
		// Only the user name is encoded; the session id is appended raw.
		usernameString = URLEncoder.encode( usernameString );
		absoluteURL.append(QUICKEN_LOANS_ROOT).append("/user/user-credit-info.do");
		absoluteURL.append("?").append("username=").append(usernameString).append("&");
		// The session id must already be URL-safe.
		absoluteURL.append("sessionid=").append(sessionIDString);

		// The full URL is printed to standard output.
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
		// type is an Integer compared with 0 by unboxing, so null throws NullPointerException
		// outside the try.
		if (type == 0) {
			absoluteURL.append(QUICKEN_LOANS_ROOT).append("/loan/save_loan_material.do");
			absoluteURL.append("?").append("username=").append(usernameString).append("&");
			absoluteURL.append("sessionid=").append(sessionIDString);
			// Type 0 also adds v=2.0.0.
			absoluteURL.append("&v=2.0.0");
		} else {
			absoluteURL.append(QUICKEN_LOANS_ROOT).append("/user/sava_creditinfo.do");
			absoluteURL.append("?").append("username=").append(usernameString).append("&");	
			absoluteURL.append("sessionid=").append(sessionIDString);		
			// Non-zero types send the type number in the query.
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
	
			// StringEntity with a charset sends the text as text/plain in UTF-8.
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
			// The cause is not attached here.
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
		// Adds v=2.1.0.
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
        // The MAC argument is sent as applyId, unencoded.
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
        // Page index and size come first; a null Integer appends the text "null".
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
		// The fee type goes in as type.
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
		// isAdvance is appended last, unencoded.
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
		// Server 7 resolves to TRANSACTION_SERVER_CGI.
		return sendSecurityPackageToQuickenLoansServerAndReturnResultModel(7, hisBytes, nativeFunction66(device), dataBytes);
	}
	
	/*
	 * Java-side holder for the native entry points and the HTTP helpers around them. Every native call
	 * takes the int device handle as its first argument. Each network helper returns a ApiResult
	 * carrying either the response text or -999.
	 */

    /**
     * Only merchantid is URL-encoded here. sessionid and componentType go into the query as they
     * are, so they must already be URL-safe. The File is not checked for existence; a missing path
     * fails when it is opened and comes back as ApiResult(-999, e).
     */
    public ApiResult sendIDCardToQuickenLoansServer(String merchantid, String sessionid, final Integer componentType,
	        String componentPath) {
        StringBuffer url = new StringBuffer(QUICKEN_LOANS_ROOT + "/photo/upload.do");
        merchantid = URLEncoder.encode(merchantid);// 对用户名称编码后提交
        url.append("?").append("username=").append(merchantid).append("&").append("sessionid=")
                .append(sessionid).append("&").append("type=").append(componentType);

        System.out.println("上传图片到速贷服务器 URL = " + QUICKEN_LOANS_ROOT + "/photo/upload.do");
        File img = new File(componentPath);
        return sendPhotoToQuickenLoansWebServer(url.toString(), img);
    }

    public ApiResult doDeleteQuickenLoansCreditInfo(final String merchantId, final String sessionId,
	        final Integer type, final Integer id) {
        StringBuffer url = new StringBuffer();
        // The merchant id is sent as username; type and id append "null" if null.
        String userName_ = URLEncoder.encode(merchantId);// 对用户名称编码后提交
        url.append(Device.QUICKEN_LOANS_ROOT).append("/user/delete_creditinfo.do");

        // sessionId is appended raw.
        url.append("?").append("username=").append(userName_).append("&").append("sessionid=")
                .append(sessionId).append("&").append("type=").append(type).append("&").append(
			            "id=").append(id);
        System.out.println("删除速贷数据URL = " + Device.QUICKEN_LOANS_ROOT + "/user/delete_creditinfo.do");
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    private ApiResult sendSecurityPackageToQuickenLoansServerAndReturnResultModel(int nRetLength,
	        byte[] pPack, int nSrvIDCmdLength, byte[] pSrvIDCmd) {
        // The first argument is used as the server number; doQuickenLoansPayment passes 7.
        return sendDataToServer(nRetLength, pPack, intToFourByte(nSrvIDCmdLength), pSrvIDCmd);
    }

    private ApiResult sendPhotoToQuickenLoansWebServer(String url, File img) {
        try {
            long start = System.currentTimeMillis();
            // A random UUID is the multipart boundary, so each upload uses a new one.
            String BOUNDARY = UUID.randomUUID().toString();// 边界标识 随机生成
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CONTENT_TYPE = "multipart/form-data";// 内容类型
            HttpURLConnection conn = HttpClientFactory.openConnection(new URL(url));
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);// 允许输入流
            conn.setDoOutput(true);// 允许输出流
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod("POST");// 请求方式
            conn.setRequestProperty("Charset", "utf-8");// 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // The boundary in this header must match the one written into the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // The caller always passes a File object, so the body is written even if the path does
            // not exist; opening it then throws.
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
                // The form field name is "file" and the filename is the file's own name.
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""+ uploadFileName + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset="
                        + "utf-8" + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(img);
                // The file is streamed in 1 KB chunks.
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                dos.write(LINE_END.getBytes());
                // The closing boundary ends with "--".
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
            }
            //正式发送请求，开始接收响应数据
            int res = conn.getResponseCode();
            // getInputStream throws for error statuses of 400 and above, so those end in the catch
            // as -999 with the cause.
            InputStream fis = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuilder readString = new StringBuilder();
            // Only 200 yields text.
            if (res == 200) {
                while ((line = br.readLine()) != null) {
                    readString.append(line);
                }
                fis.close();
                conn.disconnect();
	            String response = readString.toString();
                long end = System.currentTimeMillis();
	            AnalysisLogger.reportTiming(url, start, end, response);
                return new ApiResult(response);
            } else {
                return new ApiResult(-999);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult(-999, e);
        }
    }

    public ApiResult payQuickenLoans(String p) {
        // Forwards to the wrapped device.
        return leshuaDevice.payQuickenLoans(p);
    }

    public ApiResult getAdMessage (String osType, String appType, String appVersion, String screenWidth, String screenHeight) {
        StringBuffer url = new StringBuffer(AD_MESSAGE);
        // All five values are appended without encoding.
        url.append("?osType=").append(osType);
        url.append("&appType=").append(appType);
        url.append("&appVersion=").append(appVersion);
        url.append("&screenWidth=").append(screenWidth);
        url.append("&screenHeight=").append(screenHeight);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    public ApiResult queryBitFlag (String userId) {
        StringBuffer url = new StringBuffer(QUERY_BIT_FLAG);
        // The user id is sent as merchantId, unencoded.
        url.append("?merchantId=").append(userId);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    public ApiResult updateBitFlag (String userId,String bitFlag,String position) {
        StringBuffer url = new StringBuffer(UPDATE_BIT_FLAG);
        url.append("?merchantId=").append(userId);
        // type carries bitFlag and isDone carries position.
        url.append("&type=").append(bitFlag);
        url.append("&isDone=").append(position);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

    public ApiResult uploadHeadPicSrc(String userId, String userChoice) {
        StringBuffer url = new StringBuffer(UPLOAD_HEAD);
        url.append("?merchantId=").append(userId);
        // The head choice is sent as given.
        url.append("&head=").append(userChoice);
        return sendUrlGetDataToServerReturnData(url.toString());
    }

	public ApiResult sendResign(String appName, String osName, String appVersion, String p) {

		// The p argument becomes the card number field; p is then reused for the form text and
		// finally for the reply.
		String cardNO = p;
		byte[] pDataBuf = nativeFunction10008(this.device);

		byte[] pSrvIDCmd = nativeFunction10009(this.device, appName, osName, appVersion, cardNO);
		byte[] pRsp = new byte[1];

		// Command framing: body length and a one-byte tail.
		byte[] pPack = nativeFunction61(this.device, pDataBuf, intToFourByte(pSrvIDCmd.length), pSrvIDCmd, pRsp);
		// Base64, then URL-encoded, under key p.
		p = "p=" + URLEncoder.encode(Base64Encoder.encode(pPack, 0, pPack.length));
		AppLog.logDebug("LEPOS", p);

		long start = System.currentTimeMillis();

		try {
			//传输数据超时60秒
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			HttpClient httpclient = HttpClientFactory.createHttpClient(httpParams);

			// The constructor is inside the try, so a null address ends as -999 with the cause.
			HttpPost httppost = new HttpPost(TRANSACTION_SERVER_CGI);
			AppLog.logDebug("LEPOS", TRANSACTION_SERVER_CGI);
			httppost.setEntity(
					new ByteArrayEntity(p.getBytes("UTF-8")));
			if (!this.isWifiEnabled) {
				String proxyHost = Proxy.getDefaultHost();
				if ((proxyHost != null) && (proxyHost.length() > 0)) {
					int proxyPort = Proxy.getDefaultPort();
					httppost.getParams().setParameter("http.route.default-proxy", new HttpHost(proxyHost, proxyPort));
				}
			}

			HttpResponse httpresponse = httpclient.execute(httppost);

			StringBuffer str = new StringBuffer();

			if (httpresponse.getStatusLine().getStatusCode() == 200) {
				str.append(EntityUtils.toString(httpresponse.getEntity()));
				// Base64 reply decoded in the platform charset.
				byte[] ascii = Base64Encoder.decode(new String(str));
				str = new StringBuffer(new String(ascii));
				long end = System.currentTimeMillis();
				AnalysisLogger.reportTiming(TRANSACTION_SERVER_CGI, start, end, str.toString());

				// The reply replaces p and becomes the result text.
				p = str.toString();
			} else {
				return new ApiResult(-999);
			}
		} catch (Exception e) {
			return new ApiResult(-999, e);
		}
		// Reached only after a 200 reply.
		return new ApiResult(p);
	}

	/**
	 * Opens the device handle from the shared handle in the constructor.
	 */
	public static native int nativeFunction0(int drv);

	/**
	 * Creates the shared handle that seeds both devices.
	 */
	public static native int nativeFunction00000();

	/**
	 * Releases the shared handle; closeDevice calls it last.
	 */
	public static native void nativeFunction00001(int drv);

	/**
	 * Closes the device handle.
	 */
	public static native void nativeFunction1(int drv);

	public static native void nativeFunction10(int drv, String text1);

	/**
	 * Head for userLogin.
	 */
	public static native byte[] nativeFunction1000(int drv);

	/**
	 * Security head from the command and sub-code strings.
	 */
	public static native byte[] nativeFunction10000(int drv, String text1, String text2);

	/**
	 * Security body from "|"-joined text; the flag is passed through unchanged.
	 */
	public static native byte[] nativeFunction10001(int drv, String text1, boolean flag2);

	/**
	 * Head for checkCardBalanceByZhongci.
	 */
	public static native byte[] nativeFunction10002(int drv);

	/**
	 * Its body; the last int is the unboxed port.
	 */
	public static native byte[] nativeFunction10003(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, int number8);

	/**
	 * Head for zhongciPayRequest.
	 */
	public static native byte[] nativeFunction10004(int drv);

	/**
	 * Its body; the ints receive port, index, money and card type.
	 */
	public static native byte[] nativeFunction10005(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11, int number12, int number13, int number14);

	/**
	 * Head for zhognciRevokeTransRequest.
	 */
	public static native byte[] nativeFunction10006(int drv);

	public static native byte[] nativeFunction10007(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, int number10);

	/**
	 * Head for sendResign.
	 */
	public static native byte[] nativeFunction10008(int drv);

	/**
	 * Its body from app name, OS name, version and card number.
	 */
	public static native byte[] nativeFunction10009(int drv, String text1, String text2, String text3, String text4);

	/**
	 * Body with user name and password for userLogin.
	 */
	public static native byte[] nativeFunction1001(int drv, String text1, String text2);

	/**
	 * userLogout head; nativeFunction1003 builds its empty-argument body.
	 */
	public static native byte[] nativeFunction1002(int drv);

	public static native byte[] nativeFunction1003(int drv);

	/**
	 * changePassword head; nativeFunction1005 takes old and new passwords.
	 */
	public static native byte[] nativeFunction1004(int drv);

	public static native byte[] nativeFunction1005(int drv, String text1, String text2);

	/**
	 * Balance-query head shared by checkCardBalance and checkICCardBalance.
	 */
	public static native byte[] nativeFunction1006(int drv);

	public static native byte[] nativeFunction1007(int drv, String text1, String text2, String text3);

	/**
	 * payRequest head; nativeFunction1009 is its body.
	 */
	public static native byte[] nativeFunction1008(int drv);

	public static native byte[] nativeFunction1009(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, int number8, int number9);

	/**
	 * Revoke head shared by the magnetic and IC revoke calls.
	 */
	public static native byte[] nativeFunction1010(int drv);

	public static native byte[] nativeFunction1011(int drv, String text1, String text2, String text3, String text4, String text5, String text6);

	/**
	 * getWechatPayTdCode head.
	 */
	public static native byte[] nativeFunction1012(int drv);

	public static native byte[] nativeFunction1013(int drv, String text1, String text2, String text3, int number4);

	/**
	 * queryWechatPayResult head.
	 */
	public static native byte[] nativeFunction1014(int drv);

	public static native byte[] nativeFunction1015(int drv, String text1, String text2, String text3);

	/**
	 * getAlipayPayTdCode head; the three-string nativeFunction1017 overload is its body.
	 */
	public static native byte[] nativeFunction1016(int drv);

	public static native byte[] nativeFunction1017(int drv, String text1, String text2, String text3);

	public static native byte[] nativeFunction1017(int drv, String text1, String text2, String text3, int number4);

	/**
	 * queryAlipayPayResult head.
	 */
	public static native byte[] nativeFunction1018(int drv);

	public static native byte[] nativeFunction1019(int drv, String text1, String text2, String text3);

	/**
	 * Head shared by newPayRequest and ICCardPayRequest.
	 */
	public static native byte[] nativeFunction1020(int drv);

	public static native byte[] nativeFunction1021(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, int number8, int number9);

	public static native byte[] nativeFunction1022(int drv, String text1, String text2, String text3, String text4, String text5);

	public static native byte[] nativeFunction1023(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, int number10, int number11);

	/**
	 * upLoadDownCardResult head.
	 */
	public static native byte[] nativeFunction1024(int drv);

	public static native byte[] nativeFunction1025(int drv, String text1, String text2, String text3, String text4);

	/**
	 * IC revoke body, with the extra seventh field.
	 */
	public static native byte[] nativeFunction1026(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7);

	/**
	 * getShareLoginToken head.
	 */
	public static native byte[] nativeFunction1027(int drv);

	public static native byte[] nativeFunction1028(int drv, String text1, String text2, String text3);

	/**
	 * authShareLoginToken head.
	 */
	public static native byte[] nativeFunction1029(int drv);

	/**
	 * Takes the raw login reply and returns the code the caller sees.
	 */
	public static native int nativeFunction103(int drv, byte[] data1);

	public static native byte[] nativeFunction1030(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9);

	/**
	 * Stores the user name on the native handle.
	 */
	public static native void nativeFunction105(int drv, String text1);

	/**
	 * payByWechatPayTdCode head.
	 */
	public static native byte[] nativeFunction1052(int drv);

	public static native byte[] nativeFunction1053(int drv, String text1, String text2, String text3, String text4, int number5);

	/**
	 * realnamePayAuthentication head.
	 */
	public static native byte[] nativeFunction1054(int drv);

	public static native byte[] nativeFunction1055(int drv, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11);

	/**
	 * doRealNamepayCreditCardUnbingding head.
	 */
	public static native byte[] nativeFunction1056(int drv);

	public static native byte[] nativeFunction1057(int drv, String text1);

	/**
	 * doRealnamePayment head.
	 */
	public static native byte[] nativeFunction1058(int drv);

	public static native byte[] nativeFunction1059(int drv, String text1, int number2, String text3, String text4, String text5, String text6, String text7, String text8, int number9, int number10, String text11, String text12, String text13, int number14);

	/**
	 * Stores the session id on the native handle.
	 */
	public static native void nativeFunction106(int drv, String text1);

	/**
	 * queryRealNamePaymentBindCard head.
	 */
	public static native byte[] nativeFunction1060(int drv);

	public static native byte[] nativeFunction1061(int drv);

	public static native byte[] nativeFunction1062(int drv);

	public static native byte[] nativeFunction1063(int drv, String text1);

	/**
	 * Detail and result head, shared by two calls.
	 */
	public static native byte[] nativeFunction1064(int drv);

	public static native byte[] nativeFunction1065(int drv, String text1);

	public static native byte[] nativeFunction1066(int drv);

	public static native byte[] nativeFunction1067(int drv);

	public static native byte[] nativeFunction1068(int drv);

	public static native byte[] nativeFunction1069(int drv, String text1, String text2);

	/**
	 * Stores the merchant id on the native handle.
	 */
	public static native void nativeFunction107(int drv, String text1);

	/**
	 * doQuickenLoansPayment head.
	 */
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

	/**
	 * setDevice2Volume head.
	 */
	public static native byte[] nativeFunction190(int drv);

	public static native byte[] nativeFunction191(int drv, String text1, String text2);

	/**
	 * checkVersion head; nativeFunction3 takes the SIM serial, DEVICE_VERSION and the user name.
	 */
	public static native byte[] nativeFunction2(int drv);

	public static native byte[] nativeFunction2000(int drv);

	/**
	 * submitPayParams head; nativeFunction20001 wraps the JSON.
	 */
	public static native byte[] nativeFunction20000(int drv);

	public static native byte[] nativeFunction20001(int drv, String text1);

	public static native byte[] nativeFunction20002(int drv, String text1);

	public static native byte[] nativeFunction2001(int drv, String text1);

	public static native byte[] nativeFunction2002(int drv);

	public static native byte[] nativeFunction2003(int drv, String text1);

	/**
	 * Order-id head shared by getMachOrderId and getThirdMachOrderId.
	 */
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

	/**
	 * Head shared by sendSignPic and sendTransactionSign.
	 */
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

	/**
	 * Sets the app type on the native handle.
	 */
	public static native void nativeFunction32(int drv, int number1);

	public static native void nativeFunction38(int drv, String text1);

	public static native String nativeFunction39(int drv);

	/**
	 * Receives the three ints from the version reply.
	 */
	public static native void nativeFunction4(int drv, int number1, int number2, int number3);

	public static native void nativeFunction40(int drv, String text1);

	public static native String nativeFunction41(int drv);

	public static native void nativeFunction42(int drv, String text1);

	public static native String nativeFunction43(int drv);

	public static native void nativeFunction46(int drv, String text1);

	/**
	 * Stores the source directory on the native handle.
	 */
	public static native void nativeFunction5(int drv, String text1);

	public static native void nativeFunction52(int drv, String text1);

	public static native String nativeFunction53(int drv);

	public static native void nativeFunction54(int drv, String text1);

	public static native String nativeFunction55(int drv);

	public static native void nativeFunction56(int drv, String text1);

	public static native String nativeFunction57(int drv);

	/**
	 * Joins two parts, used for login-server packets.
	 */
	public static native byte[] nativeFunction59(int drv, byte[] data1, byte[] data2);

	public static native void nativeFunction6(int drv, int number1);

	/**
	 * Joins head, four-byte word and body.
	 */
	public static native byte[] nativeFunction60(int drv, byte[] data1, byte[] data2, byte[] data3);

	/**
	 * Joins head, length, body and tail.
	 */
	public static native byte[] nativeFunction61(int drv, byte[] data1, byte[] data2, byte[] data3, byte[] data4);

	/**
	 * Returns the int written as the four-byte word in security packets; it is called once per
	 * packet.
	 */
	public static native int nativeFunction66(int drv);

	/**
	 * Head for the login packet.
	 */
	public static native byte[] nativeFunction67(int drv);

	/**
	 * Login body; the Object argument receives the Application.
	 */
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
