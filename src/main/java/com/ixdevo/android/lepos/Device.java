package com.ixdevo.android.lepos;

import com.ixdevo.mach.android.util.PosCommonUtils;
import java.util.List;
import java.util.Map;

/**
 * Holds app-wide settings as statics (result codes, command codes, proxy ids and many service
 * URLs) alongside per-instance call and error state. Most of the statics are mutable, so a value
 * read here reflects the last assignment made anywhere in the app.
 */
public class Device {
	
	/**
	 * Fully qualified because this class is also named Device; importing the other Device would
	 * clash with it.
	 */
	private com.ixdevo.android.leshua.Device leshuaDevice;
	
	///////////////////////////////////////////////////////////////////////////////////
	// 本APK使用POS机的型号
	///////////////////////////////////////////////////////////////////////////////////
	public final int APP_TYPE;

	////////////////////////////////////////////////////////////////////////////////////
	// APK程序运行环境标志
	////////////////////////////////////////////////////////////////////////////////////
	public static final boolean APP_DEBUG_ENVIRONMENT_FLAG = false; //是否为内网调试模式，默认为false，true为内网测试模式
	public static final int APP_NETWORK_ENVIRONMENT_FLAG = 1;//网络环境标志
	public static final String PLATFORM_TAG = "DEFAULT";
	
	public String queryFangTeGameResult;
	
	/**
	 * The value is 230, not 201; comparisons must use the constant, since the number in its name
	 * does not match what it holds.
	 */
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
	
	/**
	 * Kept as a String, unlike the int result codes above, so it matches the type of the
	 * error_code field.
	 */
	public static final String DEFALT_ERROR_CODE = "-6";
	

	public static final int THIRD_CALL_PAY_TYPE_READCARD = 0;
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_BE_SCAN = 1;//设备提供二维码，被扫描
	public static final int THIRD_CALL_PAY_TYPE_ALIPAY = 2;
	public static final int THIRD_CALL_PAY_TYPE_WECHAT_SCAN = 3;//设备扫描二维码

	public static final String TAG = "LEPOS";

	public static final float DEFAULT_LEPOS_VOLUME = 0.8f;//设置默认的音量
	
	///////////////////////////////////////////////////////////////////////////////
	// 设备版本
	///////////////////////////////////////////////////////////////////////////////
	public static int DEVICE_VERSION = 222001;
	
	/**
	 * Computed once, when the class is initialized, and never recomputed afterwards. It is
	 * declared after DEVICE_VERSION, so by the time this call runs, static initialization has
	 * already assigned 222001 there. A later assignment to DEVICE_VERSION does not change this
	 * text.
	 */
	public static final String DEVICE_VERSION_SHOW_TEXT = PosCommonUtils.formatDeviceVersion();
	
	/////////////////////////////////////////////////////////////////////////////////////
	//各接口的command
	public static final int APP_TYPE_ANDRIOD_SHUABAO = 10031;//本APK的app_type
	
	/**
	 * Command codes are held as strings, not ints. None of them is final, so any code in this
	 * class can reassign them at runtime.
	 */
	private static String SECURITY_COMMAND = "1";
	private static String YKPAYSERVICE_SECURITY_SUB_ADD_AD_COMMAND = "2";
	private static String YKPAYSERVICE_SECURITY_SUB_MODIFY_AD_COMMAND = "3";
	private static String YKPAYSERVICE_SECURITY_SUB_BIND_OR_UNBIND_COMMAND = "5";
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_PLAY_COUNT_COMMAND = "6";
	private static String YKPAYSERVICE_SECURITY_UPLOAD_AD_SYS_PLAY_COUNT_COMMAND = "13";
	private static String YKPAYSERVICE_QUERY_LED_DEVICE_LIST_COMMAND = "4";
	private static String YKPAYSERVICE_QUERY_LED_AD_LIST_COMMAND = "7";
	private static String YKPAYSERVICE_QUERY_LED_STATISTICS_DATA_COMMAND = "11";
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_PACKET_COMMAND = "14";
	private static String YKPAYSERVICE_QUERY_LED_SWITCH_AD_POSITION_COMMAND = "15";
	
	private static String YKPAYSERVICE_HONGBAO_BIND_OR_UNBIND_IBEACON_COMMAND = "20";
	private static String YKPAYSERVICE_HONGBAO_ADD_HONGBAO_COMMAND = "21";
	private static String YKPAYSERVICE_HONGBAO_MODIFY_HONGBAO_STATUS_COMMAND = "23";
	private static String YKPAYSERVICE_HONGBAO_MODIFY_IBEACON_BIND_HONGBAO_LIST_COMMAND = "24";
	
	private static String YKPAYSERVICE_WECHAT_SHAKE_OPEN_COMMAND = "29";
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "32";
	private static String YKPAYSERVICE_OPERATE_IBEACON_H5_PAGES_COMMAND = "35";
	
	private static String YKPAYSERVICE_QUERY_HONGBAO_LIST_COMMAND = "22";
	private static String YKPAYSERVICE_QUERY_HONGBAO_SEND_RECORD_LIST_COMMAND = "25";
	private static String YKPAYSERVICE_QUERY_HONGBAO_IBEACON_DEVICE_LIST_COMMAND = "26";
	private static String YKPAYSERVICE_QUERY_HONGBAO_STATISTICS_TOTAL_COMMAND = "28";
	private static String YKPAYSERVICE_UPLOAD_WECHAT_SHAKE_INFO_COMMAND = "30";
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_STATUE_COMMAND = "31";
	private static String YKPAYSERVICE_QUERY_WECHAT_SHAKE_H5_PAGE_INFO_COMMAND = "33";
	private static String YKPAYSERVICE_QUERY_H5PAGES_INFO_BY_IBEACON_COMMAND = "34";
	
	/**
	 * These printer codes reuse "30" to "35", the same strings as the WeChat shake and iBeacon H5
	 * codes above, so a command string alone does not tell the two groups apart; keep each code
	 * with its own group when adding or changing one.
	 */
	private static String YKPAYSERVICE_BIND_GPRS_PRINTER_COMMAND = "30";
	private static String YKPAYSERVICE_VERIFY_GPRS_PRINTER_COMMAND = "31";
	private static String YKPAYSERVICE_UNBIND_GPRS_PRINTER_COMMAND = "32";
	private static String YKPAYSERVICE_GET_BIND_GPRS_PRINTER_LIST_COMMAND = "33";
	private static String YKPAYSERVICE_SET_GPRS_PRINTER_COMMAND = "34";
	private static String YKPAYSERVICE_GPRS_PRINTER_PRINT_DEAL_COMMAND = "35";
	
	private int shareAppData;
	
	/////////////////////////////////////////////////////////////////////////////
	// 接口代理
	/////////////////////////////////////////////////////////////////////////////
	private static final int LOGIN_SERVER_PROXY = 0;

	private static final int TRANSACTION_SERVER_PROXY = 1;

	private static final int LESHUA_TRANSACTION_SERVER_PROXY = 2;
	
	private static final int LED_SERVER_PROXY = 3;

	private static final int HONGBAO_SERVER_PROXY = 4;
	
	private static final int GPRS_PRINTER_SERVER_PROXY = 5;
	
	private static final int REALNAME_PAYMENT_PROXY = 6;
	
	/**
	 * Proxy ids run from 0 to 7 with no gaps or duplicates; a new proxy should take the next
	 * unused number so existing ids keep their meaning.
	 */
	private static final int QUICKEN_LOANS_PROXY = 7;
	
	/**
	 * This field and the other non-final URL and CGI strings declared without an initializer stay
	 * null until something assigns them. Reading one before that yields null, so concatenating it
	 * gives the text "null".
	 */
	public static String BASE_TPLUS0_URL;
	
	// 登录CGI
	private static String LOGIN_SERVER_CGI;
	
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
	
	public static String USER_LOGIN_AD_URL;
	public static String USER_OPEN_READ_CARD_URL;
	public static String USERlOGIN_AD_DEFUAL_URL;
	
	public static String TUITUI_UPLOAD_PHOTO_SERVER_CGI;
	public static String TUITUI_CANCLE_WECHAT_SHARE_SERVER_CGI;
	public static String QUERY_TUITUI_MSG_COUNT_SERVER_CGI;
	public static String QUERY_ALIPAY_TIP_DILOAG_SHOW_STATUE_SERVER_CGI;
	public static String UPDATE_WECHAT_GOODS_TYPE_CGI;

	public static  String LESHOU_MERCHANT_ID;
	
	public static String QUERY_O2O_ORDER_COUNT_SERVER_CGI;

	public static String QUERY_TUITUI_TEXT_UPDATE_SERVER_CGI;
	

	public static String BIND_O2O_USER_ORDER_INFO;
	public static String QUERY_O2O_ORDER_INFO_SERVER_CGI;
	public static String LED_SERVER_CGI;
	public static String HONGBAO_SERVER_CGI;
	public static String GPRS_SERVER_CGI;
	public static String WISDOM_MALL_SERVER_CGI;
	public static String REGISTER_HOST;
	public static int REGISTER_PORT;
	public static String REALNAME_PAYMENT_UPLOAD_IDCARD;
	public static String REALNAME_PAYMENT_APPLICATION;
	public static String REALNAME_PAYMENT_QUERY_APPLECATION_STATE;
	public static String QUERY_O2O_LED;
	public static String UPDATE_APK_DOWNLOAD_URL;
	public static String QUICKEN_LOANS_ROOT;
	public static String QUICKEN_LOANS_BASE;
	/**
	 * Each loan path begins with a slash, so a base URL concatenated in front of it should not end
	 * with one. Otherwise the result contains a double slash.
	 */
	public static final String QUICKEN_LOANS_SEND_CREDIT_INFO_AND_APPLY = "/loan/save_loan_material.do";
	public static final String QUICKEN_LOANS_SAVE_ITEM = "/user/sava_creditinfo.do";
	public static final String QUICKEN_LOANS_CONTRACT_LOAN_AGREEMENT = "/contract/loanagreement.do";
	public static final String QUICKEN_LOANS_CONTRACT_PERSONCREDIT = "/contract/personcredit.do";
	public static final String QUICKEN_LOANS_CONTRACT_WITH_HOLD_AUTHORIZATION = "/contract/withholdauthorization.do";
	public static final String QUICKEN_LOANS_CONTRACT_CREDIT_AUTHORIZATION = "/contract/creditauthorization.do";
	public static final String QUICKEN_LOANS_CONTRACT_LOAN_AGREEMTN_DETAIL = "/contract/loanAgreementDetail.do";
	public static final String QUICKEN_LOANS_QUERY_USER_CREDIT_INFO = "/user/user-credit-info.do";
	public static final String QUICKEN_LOANS_DELETE_CREDITINFO = "/user/delete_creditinfo.do";
	public static final String QUICKEN_LOANS_PHOTO_UPLOAD = "/photo/upload.do";
	public static final String QUICKEN_LOANS_REPAYMENT_ORDER = "/loan/repayment_order.do";
	public static final String QUICKEN_LOANS_GET_LOAN_ORDER = "/loan/pay_loan_fee.do";
	public static final String QUICKEN_LOANS_QUERY_LOAN_STATUS = "/loan/query_loan_status.do";
	public static final String QUICKEN_LOANS_QUICKEN_CLOSED_BILL = "/loan/query_closed_bill.do";
	public static final String QUICKEN_LOANS_CHECK_USER_POS = "/loan/check_user_pos.do";
	public static String ORDER_TICKET_QR_CODE;
	public static String O2O_PROXY;
	public static String AD_MESSAGE;
	public static String UPLOAD_PIC_TO_WEB_SERVER;
	public static String QUERY_BIT_FLAG;
	public static String UPDATE_BIT_FLAG;
	public static String UPLOAD_HEAD;
	public static String BASE_WEB_URL;
	public static String BASE_AD_URL;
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

	public int callType;
	private int device;
	/**
	 * These are blank finals, like APP_TYPE: each must be assigned exactly once during
	 * construction, or the class does not compile. After that they cannot change for the life of
	 * the instance.
	 */
	private final int LOGIN_OPEN_POS_ACTION;
	private final int LOGOUT_OPEN_POS_ACTION;
	private final int CHECK_CARD_BALANCE_OPEN_POS_ACTION;
	private final int PAY_REQUEST_OPEN_POS_ACTION;
	private final int ANNUL_TRANS_REQUEST_OPEN_POS_ACTION;
	private final int ANNUL_GOODS_REQUEST_OPEN_POS_ACTION;
	private final int QUERY_LOG_OPEN_POS_ACTION;
	private final int QUERY_TRANS_NOTE_OPEN_POS_ACTION;
	private final int REGISTER_USER_OPEN_POS_ACTION;
	private final int UNREGISTER_USER_OPEN_POS_ACTION;
	private final int CHANGE_PASSWORD_OPEN_POS_ACTION;
	private final int QUERY_TRANS_AMOUNT_OPEN_POS_ACTION;
	private final int SEND_SIGN_PIC__OPEN_POS_ACTION;
	private final int SEND_CAMERA_PIC__OPEN_POS_ACTION;
	/**
	 * Sixteen hex digits, which is 8 bytes that are all 0xFF.
	 */
	public static final String PIN_BACK = "FFFFFFFFFFFFFFFF";

	// 订单各种字段项
	public int callFor;

	public int callScreenShowType;
	public boolean isWifiEnabled; // 判断wifi是否开启
	public String simSerialNumber; // SIM卡序列号
	

	/**
	 * These start as null, not as the DEFALT_ERROR_ values declared above; code that wants those
	 * defaults has to assign them explicitly.
	 */
	public String error_code;
	public String error_msg;
	public String error_tip;

	public long gameProductXmlVersionTime;
	public int gameProductXmlVersion;

	/**
	 * Starts as null; callers must check it before reading it or indexing it with
	 * nSelectedGameIndex.
	 */
	public List<Map<String, String>> gamesList;

	public int nSelectedGameIndex;
	public boolean isQBStore;
	
	public int thirdCallPayType;

	private String strLocalDeviceId;
}
