/*
 * Hosts a web view for server pages and bridges them to native features of the point-of-sale app.
 * Page script calls the methods of JavaScriptInterface, registered under the name yeahkalepos, and
 * the activity answers by loading javascript: URLs back into the page. The caller must put the
 * page address in the static url field before starting the activity; loadUrl adds merchant and
 * session parameters, and initWindow picks a title by prefix matching. Photo capture, gallery pick
 * and cropping pass through onActivityResult request codes before uploadPicture sends a Base64
 * image through CommunicationThread, and server replies come back in handleCommand by tag. Payment
 * requests run as a chain: preordain order query, order creation, then either card reading or
 * bank-support parsing into the device's bank tables.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.leshua.Device;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;
import com.ixdevo.mach.android.openpos.bean.IbeaconsShakeSubmit;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.LocationOverlay;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponCloudStoreActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponConfiguredDeviceActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponCustomPageActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.mach.vip.UpdateVipInfoService;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.merchantdata.creditauth.CreditAuthSession;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.openpos.tanpayNetOrderPay.PayCenterActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.ApkUpdater;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.BitmapUtils;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HttpDownloader;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.UrlParams;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.WechatShareChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.dialog.CommonShareDialog;
import com.ixdevo.mach.android.widget.dialog.ShadeDialog;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.menu.TitlePopup;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements TitlePopup.ItemSelectListener so that onItemClick receives the edit and share choices
 * from the popup that showTitlePopup builds. View clicks reach onClick, which initWindow registers
 * on layoutSetDevice. Most shared settings are static fields, so one launch can leave values
 * behind for the next.
 */
@SuppressLint("NewApi")
public class MachInfoWebViewActivity extends BridgeActivity implements
		TitlePopup.ItemSelectListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: PHOTOHRAPH
	 * for camera capture, PHOTOZOOM for a gallery pick, PHOTORESOULT for the crop screen,
	 * FILE_SELECTED for the page's file input and TEMPLATE_SELECTED for a template pick. They
	 * share one int space with REQUEST_SET_DEVICE (10), REQUEST_BIND_POS (101), REQUEST_READ_CARD
	 * (102) and REQUEST_SHARE (1001), so a new code must differ from all of these or its result
	 * would land in the wrong case.
	 */
	public static final int NONE = 5;
	public static final int PHOTOHRAPH = 6;
	public static final int PHOTOZOOM = 7;
	public static final int PHOTORESOULT = 8;
	public static final int FILE_SELECTED = 4;
	public static final int TEMPLATE_SELECTED = 9;
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Message what values that bridge methods send to handler. The same numbers are reused by
	 * other groups, for example MESSAGE_TUITUI_SHARE_GET_ICO_SUCCESS is also 1, so a value has
	 * meaning only for the handler that receives it.
	 */
	public static int MESSAGE_CHANGE_ICO = 1;
	public static int MESSAGE_CHANGE_TITLE = 2;
	public static int MESSAGE_TUITUI_SHARE = 3;

	/**
	 * Values for the instance field TUITUI_SHARE_RIGHT_BUTTON_OPTION; doBack reads that field and
	 * changes it on every back press before deciding how to leave.
	 */
	public static final int TUITUI_SHARE_RIGHT_BUTTON_OPTION_EXPERIENCE = 100;
	public static final int TUITUI_SHARE_RIGHT_BUTTON_OPTION_SHARE = 101;
	public static final int TUITUI_SHARE_RIGHT_BUTTON_OPTION_CASH = 102;

	public static final int TUITUI_DO_WECHAT_SHARE = 1;
	public static final int TUITUI_DO_WECHAT_MOMENTS_SHARE = 2;
	public static final int TUITUI_DO_QQ_SHARE = 3;
	public static final int TUITUI_DO_TENCENT_WEIBO_SHARE = 4;
	public static final int TUITUI_DO_SINA_WEIBO_SHARE = 5;
	public static final int TUITUI_DO_QZONE_SHARE = 6;
	public static final int TUITUI_DO_SMS_SHARE = 7;
	public static final int TUITUI_DO_EMAIL_SHARE = 8;
	public static final int TUITUI_DO_QRCODE_SHARE = 9;

	public int TUITUI_SHARE_RIGHT_BUTTON_OPTION;

	/**
	 * Further handler message codes: upload-and-modify-photo, right-button change, top bar colour,
	 * the page's back request, and clear-and-reload. They stay distinct from codes 1 to 3 above
	 * because the same handler receives all of them.
	 */
	public static int MESSAGE_UPLOAD_AND_MODIFY_PHOTO = 4;
	public static int MESSAGE_CHANGE_RIGHT_BUTTON = 5;
	public static int MESSAGE_TOPBAR_BACKGROUND_COLOR = 10;
	public static int MESSAGE_BACK = 6;
	public static int MESSAGE_CLEAR_ALL_AND_RELOAD = 7;

	/**
	 * Icon kinds 0 to 4 match the type argument that setTopBarRightIco forwards in msg.obj; a type
	 * outside 0 to 4 is sent as -1.
	 */
	public static int ICO_TYPE_GREY = 0;
	public static int ICO_TYPE_GOLD = 1;
	public static int ICO_TYPE_SILVER = 2;
	public static int ICO_TYPE_COPPER = 3;
	public static int ICO_TYPE_RECORDS = 4;

	public static int MESSAGE_TUITUI_SHARE_GET_ICO_SUCCESS = 1;
	public static int MESSAGE_TUITUI_SHARE_GET_ICO_FAILED = 2;

	/**
	 * Upload sources. UPlLOAD_PHOTO_FROM holds the current one and is set by every uploadPhoto
	 * overload and by openFrontCamera. A source code those methods don't know falls back to
	 * UPLOAD_PHOTO_FROM_TUITUI.
	 */
	public static final int UPLOAD_PHOTO_FROM_AD = 0;
	public static final int UPLOAD_PHOTO_FROM_TUITUI = 1;
	public static final int UPLOAD_PHOTO_FROM_O2O = 2;
	public static int UPlLOAD_PHOTO_FROM = 0;

	/**
	 * Size cap in kilobytes for share thumbnails. The share methods ask compressBitmapToSizeKb for
	 * this size and then check length/1024 with integer division, so 33,791 bytes gives 32 and
	 * passes while 33,792 bytes gives 33 and is refused.
	 */
	private static final int WECHAT_SIZE_LIMIT = 32;

	/**
	 * Compared against the "from" intent extra in onCreate; a match sets isFromLedAd.
	 */
	public static final String FROM_LED_AD = "0";
	/**
	 * The page to open. initWindow finishes the activity at once when it is empty, loadUrl
	 * replaces it with the URL that carries the added parameters, shareOKJump rewrites it before
	 * starting a new instance, and onDestroy resets it to "".
	 */
	public static String url;
	/**
	 * Endpoint addresses, first set to the values written here and then replaced in the static
	 * block below. They are not final so that the block can reassign them, and initWindow compares
	 * url against them by prefix to choose a title.
	 */
	public static String DEFAULT_URL = "https://postest2.paysvc.example/leposweb/mobile/register.do";
	public static String GET_PASSWORD_URL = "https://postest2.paysvc.example/leposweb/mobile/forgetpassword.do";
	public static String CARD_TRANS_HELP_CENTER_URL = "https://postest2.paysvc.example/leposweb/mobile/transfer.do";
	public static String LESHUA_USER_REGISTE_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	public static String ICROFINANCE_HOME_URL = "https://postest2.paysvc.example/leposweb/credit/index.do";
	public static String ICROFINANCE_PAY_SUCCESS_URL = "https://postest2.paysvc.example/leposweb/credit/paysuccess.do";
	public static String HAVE_MERCHANT_REGISTER = "https://postest2.paysvc.example/leposweb/mobile/register.do";
	public static String HAVE_NO_MERCHANT_REGISTER = "https://postest2.paysvc.example/leposweb/mobile/regist_noagent.do";
	public static String LEARN_LEPOS_PAY_URL = "https://postest2.paysvc.example/leposweb/mobile/show_pospay.do";
	public static String UPDATE_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/weixin_upgrade.do";
	public static String UPDATE_WECHAT_AND_POS_URL = "https://postest2.paysvc.example/leposweb/mobile/weixin_and_pos_up.do";
	public static String OPEN_LEPOS_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=1";
	public static String OPEN_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	public static String LEARN_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/show_weixin.do";
	public static String LEARN_LEPOS_URL = "https://www.paysvc.example/wap/swiper/know_lepos.html";
	public static String REGISTE_URL = "https://postest2.paysvc.example/leposweb/mobile/show_registe.do";
	public static String TUITUI_URL = "https://businesstest.paysvc.example/recommend/home/postuituiregister.do";
	public static String TUITUI_LOTTERY_URL = "https://businesstest.paysvc.example/recommend/home/postuituitolottery.do";
	public static String ALIPAY_EVENT_RULE_URL = "https://mobilepos.paysvc.example/app_rule_info.html";
	public static String LEPOS_O2O_HOME_URL = "https://wxs.paysvc.example/o2o/index/login.do";
	public static String LED_CHECK_OPEN = "https://wxs.paysvc.example/o2o/index/check_led_open.do";
	public static String LED_CHECK_MERCHANT_PIC = "https://wxs.paysvc.example/o2o/index/check_led_merchant_pic.do";
	public static String T0_TRADING_EXTRACT = "https://postest2.paysvc.example/leposweb/mobile/t0upload.do";
	public static String WECHAT_SHAKE_CLOUD_STORE = "https://wxs.paysvc.example/o2o/index/shop_view.do";
	public static String WECHAT_SHAKE_COUPON = "https://wxs.paysvc.example/o2o/coupon/page.do";
	public static String TUITUI_SHARE_POPULARIZE = "https://businesstest.paysvc.example/recommend/merchant/index_recommend_flow.do";
	public static String TUITUI_SHARE_AWARD = "https://businesstest.paysvc.example/recommend/home/benefit.do";
	public static String TUITUI_SHARE_EXPERIENCE = "https://businesstest.paysvc.example/recommend/merchant/index_recommend.do";
	public static String WX_QR_CODE = "https://wxs.paysvc.example/o2o/pay/wxQrCode.do";
	public static String CONNECT_POS_HELP = "https://www.paysvc.example/lepos/bluetooth_connection_help.html";
	public static String SHOU_KUAN_YOU_LI_URL = "https://www.paysvc.example/lepos/swiping_card_send_gift.html";
	public static String WEB_UPLOAD_PARAM = "yeahkalepos://uploadphoto?";

	public static String KUAI_XIAN_BAO = "http://p2p.paysvc.example/static/H5/financial/index.html";
	public static String LESHUA_OFFLINE_AGREMENT = "https://www.paysvc.example/shuabao/agreement.html";
	public static String LESHUA_ENTRANCE_URL = "https://www.paysvc.example/download_qr_leshua8.html";
	public static String SUDAI_SHARE = "https://p2pre.paysvc.example/static/H5/recommend/index_app.html?channelId=102";
	public static String WEB_BANKCARD_DECRIPE = "http://www.paysvc.example/saopay/quick_payment/quota.html";
	/**
	 * Caller-supplied title settings read by initWindow. titleName is reset to "" once it has been
	 * shown, so a title set by one caller applies only to the next launch.
	 */
	public static String titleName = "";
	public static boolean isNeedUseTitle = false;
	/**
	 * Set to true at the start of every onActivityResult and never reset in this class.
	 */
	public static boolean bOnActivityResult = false;

	/**
	 * picUpLoadUrl chooses the upload route in uploadPicture: empty sends through the
	 * upLoadFileToAdWebServer command, and anything else is passed as the target of
	 * upLoadFileToWebServer. Each uploadPhoto overload resets or sets it before a capture starts.
	 */
	public static String picUpLoadUrl = "";
	public static String picTemplateUrl = "";

	/**
	 * Right-button settings written by settopbarrightbuttonvisible. When no other case applies,
	 * doRightBtnClick builds javascript:function('args') from rightButtonReturnFunction and
	 * rightButtonReturnArgs.
	 */
	public static String rightButtonVisableFlag = "false";
	public static String rightButtonReturnFunction = "";
	public static String rightButtonReturnArgs = "";
	public static String rightButtonReturnButtonText = "";
	/**
	 * Targets used after a share result. wechatshare sets or clears them, and shareOKJump and
	 * shareFailureJump read them in the REQUEST_SHARE case; each method clears its own field after
	 * use so that one share cannot steer the next.
	 */
	public static String tuituiShareOkJumpUrl = "";
	public static String tuituiShareFailJumpFunction = "";

	// Selects the server environment: 1 production, 2 pre-release, 3 test
	 static {
	    	// The selector is the literal 1, so only the first branch runs, once, at class load.
	    	// Field initializers above run before this block because they come first in the
	    	// source, so the values assigned here win. Any field a branch leaves out keeps its
	    	// initializer value.
	    	switch (1) {
	        case 1:
	    		DEFAULT_URL =  "https://pos.paysvc.example/leposweb/mobile/register.do";
	    		GET_PASSWORD_URL =  "https://pos.paysvc.example/leposweb/mobile/forgetpassword.do";
	    		CARD_TRANS_HELP_CENTER_URL =  "https://pos.paysvc.example/leposweb/mobile/transfer.do";
	            REGISTE_URL =  "https://pos.paysvc.example/leposweb/mobile/show_registe.do";
	            ICROFINANCE_HOME_URL =  "https://pos.paysvc.example/leposweb/credit/index.do";
	            ICROFINANCE_PAY_SUCCESS_URL =  "https://pos.paysvc.example/leposweb/credit/paysuccess.do";
	            HAVE_MERCHANT_REGISTER =  "https://pos.paysvc.example/leposweb/mobile/register.do";
	            HAVE_NO_MERCHANT_REGISTER  =  "https://pos.paysvc.example/leposweb/mobile/regist_noagent.do";
	            LEARN_LEPOS_URL =  "https://www.paysvc.example/wap/swiper/know_lepos.html";
	            LEARN_LEPOS_PAY_URL =  "https://pos.paysvc.example/leposweb/mobile/show_pospay.do";
	            UPDATE_WECHAT_URL =  "https://pos.paysvc.example/leposweb/mobile/weixin_upgrade.do";
	            UPDATE_WECHAT_AND_POS_URL =  "https://pos.paysvc.example/leposweb/mobile/weixin_and_pos_up.do";
	            OPEN_LEPOS_URL =  "https://pos.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=1";
	            OPEN_WECHAT_URL =  "https://pos.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	            LEARN_WECHAT_URL = "https://pos.paysvc.example/leposweb/mobile/show_weixin.do";
	            LESHUA_USER_REGISTE_URL =  "https://pos.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	    		TUITUI_URL =  "https://pos.paysvc.example/recommend/home/postuituiregister.do";
	    		TUITUI_LOTTERY_URL =  "https://pos.paysvc.example/recommend/home/postuituitolottery.do";
	    		ALIPAY_EVENT_RULE_URL =  "https://mobilepos.paysvc.example/app_rule_info.html";

	    		LEPOS_O2O_HOME_URL =  "https://pos.paysvc.example/o2o/index/login.do";
	    		LED_CHECK_OPEN =  "https://pos.paysvc.example/o2o/index/check_led_open.do";
	    		LED_CHECK_MERCHANT_PIC =  "https://pos.paysvc.example/o2o/index/check_led_merchant_pic.do";
	    		T0_TRADING_EXTRACT =  "https://pos.paysvc.example/leposweb/mobile/t0upload.do";
	    		WECHAT_SHAKE_CLOUD_STORE =  "https://pos.paysvc.example/o2o/index/shop_view.do";
	    		WECHAT_SHAKE_COUPON =  "https://pos.paysvc.example/o2o/coupon/page.do";
	    		TUITUI_SHARE_POPULARIZE =  "https://pos.paysvc.example/recommend/merchant/index_recommend_flow.do";
	    		TUITUI_SHARE_AWARD =  "https://pos.paysvc.example/recommend/home/benefit.do";
	    		TUITUI_SHARE_EXPERIENCE =  "https://pos.paysvc.example/recommend/merchant/index_recommend.do";
	    		WX_QR_CODE =  "https://pos.paysvc.example/o2o/pay/adapteScreenWxQrCode.do";
	    		CONNECT_POS_HELP =  "https://www.paysvc.example/lepos/bluetooth_connection_help.html";
		    	SHOU_KUAN_YOU_LI_URL =  "https://www.paysvc.example/lepos/swiping_card_send_gift.html";

	    		KUAI_XIAN_BAO =  "https://p2p.paysvc.example/static/H5/financial/index.html";
	    		LESHUA_ENTRANCE_URL =  "https://www.paysvc.example/download_qr_leshua8.html";
	    		SUDAI_SHARE = "https://p2p.paysvc.example/static/H5/recommend/index_app.html?channelId=111";

	            break;

	        case 2:
	    		DEFAULT_URL =  "https://pospre.paysvc.example/leposweb/mobile/register.do";
	    		GET_PASSWORD_URL =  "https://pospre.paysvc.example/leposweb/mobile/forgetpassword.do";
	    		CARD_TRANS_HELP_CENTER_URL =  "https://pospre.paysvc.example/leposweb/mobile/transfer.do";
	            REGISTE_URL = "https://pospre.paysvc.example/leposweb/mobile/show_registe.do";
	            ICROFINANCE_HOME_URL = "https://pospre.paysvc.example/leposweb/credit/index.do";
	            ICROFINANCE_PAY_SUCCESS_URL = "https://pospre.paysvc.example/leposweb/credit/paysuccess.do";
	            HAVE_MERCHANT_REGISTER = "https://pospre.paysvc.example/leposweb/mobile/register.do";
	            HAVE_NO_MERCHANT_REGISTER = "https://pospre.paysvc.example/leposweb/mobile/regist_noagent.do";
	            LEARN_LEPOS_URL = "https://pospre.paysvc.example/leposweb/mobile/understandlepos.do";
	            LEARN_LEPOS_PAY_URL = "https://pospre.paysvc.example/leposweb/mobile/show_pospay.do";
	            UPDATE_WECHAT_URL = "https://pospre.paysvc.example/leposweb/mobile/weixin_upgrade.do";
	            UPDATE_WECHAT_AND_POS_URL = "https://pospre.paysvc.example/leposweb/mobile/weixin_and_pos_up.do";
	            OPEN_LEPOS_URL = "https://pospre.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=1";
	            OPEN_WECHAT_URL = "https://pospre.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	            LEARN_WECHAT_URL = "https://pospre.paysvc.example/leposweb/mobile/show_weixin.do";
	            LESHUA_USER_REGISTE_URL = "https://pospre.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	    		TUITUI_URL = "https://pospre.paysvc.example/recommend/home/postuituiregister.do";
	    		TUITUI_LOTTERY_URL = "https://pospre.paysvc.example/recommend/home/postuituitolottery.do";
	    		ALIPAY_EVENT_RULE_URL = "http://mobilepos.paysvc.example/app_rule_info.html";

	    		LEPOS_O2O_HOME_URL = "https://o2opre2s.paysvc.example/o2o/index/login.do";
	    		LED_CHECK_OPEN = "https://o2opre2s.paysvc.example/o2o/index/check_led_open.do";
	    		LED_CHECK_MERCHANT_PIC = "https://o2opre2s.paysvc.example/o2o/index/check_led_merchant_pic.do";
	    		T0_TRADING_EXTRACT = "https://pospre.paysvc.example/leposweb/mobile/t0upload.do";
	    		WECHAT_SHAKE_CLOUD_STORE = "https://o2opre2s.paysvc.example/o2o/index/shop_view.do";
	    		WECHAT_SHAKE_COUPON = "https://o2opre2s.paysvc.example/o2o/coupon/page.do";
	    		TUITUI_SHARE_POPULARIZE = "https://pospre.paysvc.example/recommend/merchant/index_recommend_flow.do";
	    		TUITUI_SHARE_AWARD = "https://pospre.paysvc.example/recommend/home/benefit.do";
	    		TUITUI_SHARE_EXPERIENCE = "https://pospre.paysvc.example/recommend/merchant/index_recommend.do";
	    		WX_QR_CODE = "https://o2opre2s.paysvc.example/o2o/pay/adapteScreenWxQrCode.do";
	    		CONNECT_POS_HELP = "https://www.paysvc.example/lepos/bluetooth_connection_help.html";
		    	SHOU_KUAN_YOU_LI_URL = "https://www.paysvc.example/lepos/swiping_card_send_gift.html";
		    	KUAI_XIAN_BAO = "http:s//p2p.paysvc.example/static/H5/financial/index.html";
	    		LESHUA_ENTRANCE_URL = "https://www.paysvc.example/download_qr_leshua8.html";
	    		SUDAI_SHARE = "https://p2pre.paysvc.example/static/H5/recommend/index_app.html?channelId=111";

	            break;

	        case 3:

	    		DEFAULT_URL = "https://postest2.paysvc.example/leposweb/mobile/register.do";
	    		GET_PASSWORD_URL = "https://postest2.paysvc.example/leposweb/mobile/forgetpassword.do";
	    		CARD_TRANS_HELP_CENTER_URL = "https://postest2.paysvc.example/leposweb/mobile/transfer.do";
	    		LESHUA_USER_REGISTE_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	            ICROFINANCE_HOME_URL = "https://postest2.paysvc.example/leposweb/credit/index.do";
	            ICROFINANCE_PAY_SUCCESS_URL = "https://postest2.paysvc.example/leposweb/credit/paysuccess.do";
	            HAVE_MERCHANT_REGISTER = "https://postest2.paysvc.example/leposweb/mobile/register.do";
	            HAVE_NO_MERCHANT_REGISTER = "https://postest2.paysvc.example/leposweb/mobile/regist_noagent.do";
	            LEARN_LEPOS_PAY_URL = "https://postest2.paysvc.example/leposweb/mobile/show_pospay.do";
	            UPDATE_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/weixin_upgrade.do";
	            UPDATE_WECHAT_AND_POS_URL = "https://postest2.paysvc.example/leposweb/mobile/weixin_and_pos_up.do";
	            OPEN_LEPOS_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=1";
	            OPEN_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/to_register.do?FWeiFlag=2";
	            LEARN_WECHAT_URL = "https://postest2.paysvc.example/leposweb/mobile/show_weixin.do";
	            LEARN_LEPOS_URL = "https://postest2.paysvc.example/leposweb/mobile/show_lepos.do";
	            REGISTE_URL = "https://postest2.paysvc.example/leposweb/mobile/show_registe.do";
	    		TUITUI_URL = "https://businesstest.paysvc.example/recommend/home/postuituiregister.do";
	    		TUITUI_LOTTERY_URL = "https://postest2.paysvc.example/recommend/home/postuituitolottery.do";
	    		ALIPAY_EVENT_RULE_URL = "http://mobilepos.paysvc.example/app_rule_info.html";

	    		LEPOS_O2O_HOME_URL = "https://wxs.paysvc.example/o2o/index/login.do";
	    		LED_CHECK_OPEN = "https://wxs.paysvc.example/o2o/index/check_led_open.do";
	    		LED_CHECK_MERCHANT_PIC = "https://wxs.paysvc.example/o2o/index/check_led_merchant_pic.do";
	    		WX_QR_CODE = "https://wxs.paysvc.example/o2o/pay/wxQrCode.do";
	    		CONNECT_POS_HELP = "https://www.paysvc.example/lepos/bluetooth_connection_help.html";
		    	SHOU_KUAN_YOU_LI_URL = "https://www.paysvc.example/lepos/swiping_card_send_gift.html";
		    	KUAI_XIAN_BAO = "http:s//p2p.paysvc.example/static/H5/financial/index.html";
	    		LESHUA_ENTRANCE_URL = "https://www.paysvc.example/download_qr_leshua8.html";
	    		SUDAI_SHARE = "https://p2ptest.paysvc.example/static/H5/recommend/index_app.html?channelId=102";
	            break;

	        default:
	            break;
	    	}
	    }


	/**
	 * Row that opens the device configuration screen; it is shown only after initH5PageView has a
	 * page, and textSetDeviceNum displays the number of devices bound to that page.
	 */
	private View layoutSetDevice;
	private TextView textSetDeviceNum;
	private TitlePopup mTitlePopup;
	/**
	 * Set only by initH5PageView from a server reply. When it is non-null, doRightBtnClick opens
	 * the edit/share popup, and enterSetDevice, submitDeviceQuery and the share methods read from
	 * it, so those must not run before a page has been loaded.
	 */
	private H5PageInfo mH5PageInfo;
	private ImageLoader2 mImageDownLoader;
	private WechatShareChooseDialog wechatShareDialogH5Page;
	/**
	 * Page type taken from the intent in checkQueryH5PageInfo and sent with queryH5PageInfo.
	 * onReceivedTitle keeps the title only for type "2", and enterEditH5Page and the share methods
	 * tell type "2" from type "3".
	 */
	private String h5PageType;
	private ShadeDialog shadeDialog;
	MoreButtonChooseDialog moreButtonChooseDialog;
	/**
	 * Last page title captured by onReceivedTitle for type-2 pages; shareToWXSceneSession uses it
	 * as the message title and falls back to "" when it is empty.
	 */
	private String mTitleStr;
	private boolean shareFromQQLogin;
	private Device leshuaDevice;
	/**
	 * Callback for the page's file input that is still waiting. Only one can be open:
	 * openFileChooser ignores new requests while it is set, and the FILE_SELECTED case delivers
	 * the result, or null, and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	IWXAPI mWxApi;

	/**
	 * Target size in kilobytes for images that uploadPicture compresses before Base64-encoding
	 * them.
	 */
	private final int PHOTO_SIZE_LIMIT = 300;

	public String tuituiShareDataInit;
	public String topBarBackgroundColor;
	public WebView webview;
	String TAG = "MachInfoWebViewURL";
	private final int REQUEST_SET_DEVICE = 10;
	TopBar topBar;
	private String strShowText;
	/**
	 * One-shot guard for the bridge method back(): once it is true, later back() calls do nothing,
	 * and nothing in this class sets it back to false.
	 */
	boolean isHanlerBack = false;
	MerchantPromoteHelper mPromoteAction;

	/**
	 * Crop size requested by the page. Zero means free cropping; when both values are positive,
	 * the crop step uses CustomCommonClipViewActivity with this design size.
	 */
	private double uploadPhotoWidth = 0;
	private double uploadPhotoHight = 0;
	boolean isFromLedAd = false;
	private boolean bUseTitleName = false;

	/**
	 * Set from the args6 parameter in openFrontCamera ("1" means true). When it is true,
	 * openCamera tries the front camera first, and a successful capture is uploaded straight from
	 * mSavePath without the crop screen; the flag is cleared after that upload.
	 */
	public boolean isNotCrop = false;

	/**
	 * Back-navigation state. enterCount counts history steps still to unwind, and subContentIndex
	 * decides in doBack whether the back key steps back in the web view or finishes the activity.
	 */
	int enterCount;
	int subContentIndex;

	/**
	 * Read from the goBackTo intent extra and 0 when the extra is missing; doBack compares it with
	 * 1.
	 */
	private int goBackTo = 0;
	Handler handler;
	Handler photoHandler;
	/**
	 * When true, the next doBack clears it, opens the login screen and finishes this activity.
	 */
	public static boolean goToUserLogin = false;

	private final int REQUEST_BIND_POS = 101;
	private final int REQUEST_READ_CARD = 102;

	/**
	 * Registered with TransactionManager in gotoSwipe and unregistered in onDestroy, so
	 * transaction events reach this activity only while it exists.
	 */
	TransactionManager.TransactionListener mTransactionListener = new MachInfoCreditAuthCallback(this);

	/**
	 * Output path of the last camera capture, set by startBackCamera and startFrontCamera; the
	 * PHOTOHRAPH case uploads it directly when isNotCrop is set.
	 */
	String mSavePath = "";

	/**
	 * Receives the choice from the share dialog that initH5PageView builds.
	 */
	private Handler wechatShareHandlerH5Page = new WebViewShareHandler(this);

	private final int REQUEST_SHARE = 1001;

	/**
	 * Starts a card payment. When Bluetooth is on and the current device is connected, the card
	 * reader opens at once; otherwise the connect guide opens under REQUEST_BIND_POS, and that
	 * result reaches startReadCard only if the guide returns RESULT_OK and the device is then
	 * connected. The listener is registered before either path so that transaction events are not
	 * missed.
	 */
	final void gotoSwipe() 
	{
		MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
		TransactionManager tm = TransactionManager.getInstance();
		tm.register(mTransactionListener);
		if(PosCommonUtils.isBluetoothEnabled())
		{
			if(PosManager.getInstance().isCurrentDeviceConnected()) {
				startReadCard();
			} else {
				startActivity(GuideUserConnectPOSActivity.class, REQUEST_BIND_POS);
			}
		}
		else
		{
			startActivity(GuideUserConnectPOSActivity.class, REQUEST_BIND_POS);
		}
	}
	
	/**
	 * Opens card reading only when cached VIP data exists; with no data it only logs. A VIP whose
	 * device is not bound also starts UpdateVipInfoService, and this does not stop the flow.
	 * shouldForceBuy then sends the user to the purchase screen instead of the reader, and the
	 * reader is started with t0_flag true.
	 */
	private void startReadCard()
	{
		if(VipCache.getInstance(this).getVipInfo() != null)
		{
			VipInfoResp resp = VipCache.getInstance(this).getVipInfo();
			if(resp.deviceNotBound() && resp.isVip()) {
				startService(new Intent(_this, UpdateVipInfoService.class));
			}
			
			if(resp.shouldForceBuy()) {
				PosCommonUtils.startBuyVipActivity(this, true);
			} else {
				Intent intent = new Intent(_this, ReadCardAndPasswordActivity.class);
				intent.putExtra("t0_flag", true);
				startActivity(intent);
			}
		}
		else
		{
			AppLog.logInfo(TAG, "vip response is null");
		}
	}

	/**
	 * Returns true only when the merchant status is non-empty and is neither audit-failed nor
	 * upgradable; each false case first shows its own toast or dialog. The audit-failed check
	 * comes before the upgradable check, so a status that matches both gets the failure dialog.
	 * The helper is created on first use.
	 */
	private boolean isOK() 
	{
		if (mPromoteAction == null) 
		{
			mPromoteAction = new MerchantPromoteHelper(this);
		}

		boolean isOK = true;
		String merchantStatus = MyApplication.getInstance().getMerchantData()
				.getMerchant_status();

		if (TextUtils.isEmpty(merchantStatus)) {
			PosCommonUtils.showToast(context,
					context.getString(R.string.please_wait));
			isOK = false;
		} else if (mPromoteAction.isAuditFailed(merchantStatus)) {

			PromptUtil.showSingleButtonDialog(context,
					context.getString(R.string.tip_text),
					context.getString(R.string.auditing_is_fail),
					context.getString(R.string.ok_i_know),
					new MachInfoQuotaClickListener(this));

			isOK = false;

		} else if (mPromoteAction.isUpgradable(merchantStatus)) {

			PromptUtil.showDoubleButtonDialog(context, "",
					context.getString(R.string.promote_hint),
					context.getString(R.string.give_up),
					context.getString(R.string.go_immediate),
					new MachInfoPromoteClickListener(this));
			isOK = false;
		}

		return isOK;
	}
	
	/**
	 * The amount is taken as whole cents, so "1250" stores 1250. A value such as "12.50" throws
	 * NumberFormatException, the progress dialog is dismissed and no order is requested. On
	 * success, QpayApi sends its answer to MachInfoOrderIdCallback.
	 */
	private void getOrderId(String amount)
	{
		PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
		try {
			int parseInt = Integer.parseInt(amount);
			myApplication.getTransactionData().setAmountCents(parseInt);
			QpayApi.createWechatPayOrder(device,
					myApplication.getTransactionData().getAmountCents(),
					new MachInfoOrderIdCallback(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			PosCommonUtils.dismissProgressDialog();
		}
	}
	
	/**
	 * Both handlers are created in the constructor so they exist before any bridge call can
	 * arrive; bridge methods still check handler for null before sending.
	 */
	public MachInfoWebViewActivity() {
		handler = new WebViewMessageHandler(this);
		photoHandler = new WebViewPhotoHandler(this);
	}

	// Drops the query part, which carries session data, before a URL is logged
	private static String withoutQuery(String link) {
		// Example: "a/b?sessionId=x" gives "a/b"; a link without '?' is returned unchanged, and
		// null gives null.
		if (link == null) {
			return null;
		}
		int queryStart = link.indexOf('?');
		return queryStart >= 0 ? link.substring(0, queryStart) : link;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mach_info_webview);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String from = bundle.getString("from");
				if (from != null && from.equals(FROM_LED_AD)) {
					isFromLedAd = true;
				}
			}
			
			try {
				// getExtras() may be null, and the catch turns that into 0; a missing key also
				// gives 0 from getInt.
				goBackTo = intent.getExtras().getInt("goBackTo");
			}catch (Exception e) {
				goBackTo = 0;
			}
		}
		
		// Cached because handleQueryBankSupport later writes the bank tables and selection fields
		// into this object.
		leshuaDevice = device.getLeShuaDevice();

		mImageDownLoader = ImageLoader2.getInstance(this);
		initWindow();
		showShadeDialog();
	}

	@SuppressWarnings("deprecation")
	public void initWindow() {
		textSetDeviceNum = (TextView) findViewById(R.id.textSetDeviceNum);
		layoutSetDevice = findViewById(R.id.layoutSetDevice);
		layoutSetDevice.setOnClickListener(this);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new MachInfoTopBarListener(this));

		webview = (WebView) findViewById(R.id.webview);
		// With no URL there is nothing to show, so the activity finishes and none of the web view
		// setup below runs.
		if (TextUtils.isEmpty(url))
		{
			finish();
		} else {
			if (url.equalsIgnoreCase(DEFAULT_URL))
			{
				topBar.setTitle("注册刷宝帐号");

			} else if (url.startsWith(GET_PASSWORD_URL))
			{
				topBar.setTitle("忘记密码");
			} else if (url.startsWith(CARD_TRANS_HELP_CENTER_URL)) {
				topBar.setTitle("刷宝汇款转账说明");
			} else if (url.startsWith(REGISTE_URL)
					|| url.startsWith(LESHUA_USER_REGISTE_URL)) {
				topBar.setTitle("注册刷宝帐号");
			} else if (url.startsWith(ICROFINANCE_HOME_URL)) {
				topBar.setTitle("小微贷款");
			} else if (url.startsWith(OPEN_LEPOS_URL)) {
				topBar.setTitle("申请pos刷卡收款");
			} else if (url.startsWith(LEARN_LEPOS_URL)) {
				topBar.setTitle("了解刷宝");
			} else if (url.startsWith(OPEN_WECHAT_URL)) {
				topBar.setTitle("开通微信支付收款");
			} else if (url.startsWith(LEARN_WECHAT_URL)) {
				topBar.setTitle("了解微信支付功能");
			} else if (url.startsWith(UPDATE_WECHAT_URL)) {
				topBar.setTitle("微信升级");
			} else if (url.startsWith(LEARN_LEPOS_PAY_URL)) {
				topBar.setTitle("了解POS刷卡收款");
			} else if (url.startsWith(TUITUI_URL)) {
				topBar.setTitle(getString(R.string.recommend_gift));
			} else if (url.startsWith(SHOU_KUAN_YOU_LI_URL)) {
				topBar.setTitle(getString(R.string.shuakahaoli));
			} else if (url.startsWith(TUITUI_LOTTERY_URL)) {
				topBar.setTitle("抽奖");
			} else if (url.startsWith(ALIPAY_EVENT_RULE_URL)) {
				topBar.setTitle("活动规则");
			} else if (url.startsWith(T0_TRADING_EXTRACT)) {
				topBar.setTitle(getString(R.string.instant_to_account_increase));
				bUseTitleName = false;
			} else if (url.startsWith(WECHAT_SHAKE_CLOUD_STORE))
			{
				// The key combines the user name with "_o2o_shop_name", the same key that
				// seto2oshopinfo writes, so a name saved by the page appears here on a later
				// visit.
				String shopName = settingsForNormal.getString(myApplication
						.getUserInfo().getUserName() + "_o2o_shop_name", "");
				if (shopName != null && !shopName.equals("")) {
					topBar.setTitle(shopName);
				} else {
					topBar.setTitle("商户名称");
				}
				// Only for these pages: when the launch intent reports isSuccess with a page type,
				// the page info is fetched and the edit/share menu is enabled.
				checkQueryH5PageInfo();
			} else if (url.startsWith(WX_QR_CODE)) {
				topBar.setTitle("收款二维码");
			} else if (url.startsWith(CONNECT_POS_HELP))
			{
				topBar.setTitle("帮助");
			} else if (titleName != null
					&& titleName.equals("摇一摇链接")) {
				topBar.setTitle(titleName);
				titleName = "";
				bUseTitleName = true;
			} else if (titleName != null
					&& titleName.equals("摇一摇发活动")) {
				topBar.setTitle(titleName);
				titleName = "";
				bUseTitleName = true;
				checkQueryH5PageInfo();
			} else if (isNeedUseTitle) {
				topBar.showCloseButton("关闭", new MachInfoTopBarBackListener(this));
				topBar.setTitle(titleName);
				titleName = "";
				bUseTitleName = true;
			} else if (titleName == null || titleName.equals("")) {
				topBar.setTitle("商户信息");
			} else {
				topBar.setTitle(titleName);
				titleName = "";
			}

			// JavaScript must be enabled for the bridge to work. Every method of
			// JavaScriptInterface marked @JavascriptInterface becomes callable from page script as
			// yeahkalepos.methodName.
			webview.getSettings().setJavaScriptEnabled(true);
			webview.addJavascriptInterface(new JavaScriptInterface(),
					"yeahkalepos");

			// Starting at "cannot go back" means the first back press finishes the activity unless
			// this state is changed later.
			subContentIndex = CONTENT_CANNOT_GO_BACK;
			webview.getSettings().setDatabaseEnabled(true);

			// The geolocation database lives in an app-private directory; DOM storage and the
			// database API are on so that pages can keep local data.
			String dir = this.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();

			webview.getSettings().setGeolocationEnabled(true);
			webview.getSettings().setGeolocationDatabasePath(dir);
			webview.getSettings().setDomStorageEnabled(true);
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webview.setWebChromeClient(new MyWebChromeClient());
			webview.setWebViewClient(new MachInfoWebViewClient(this));
			// The progress dialog is shown before loading; the page can close it by calling
			// closewaittingdlg.
			PosCommonUtils.showCancelableProgress(context,
					getString(R.string.query_title),
					getString(R.string.query_content));
			loadUrl(url);
			
			AppLog.logInfo(TAG, "onCreateUrl=" + withoutQuery(url));
		}

	}


	/**
	 * Adds the merchant id, session id and user name, each under both a camelCase and a snake_case
	 * name so that pages reading either spelling find them, plus a fixed appType, the URL-encoded
	 * applicant name and the device version. The result is stored back into url, so later checks
	 * such as the WX_QR_CODE test in copytoboard and the SUDAI_SHARE test after sharing see the
	 * decorated URL.
	 */
	private void loadUrl(String urlStr)
	{
		UrlParams urlParams = new UrlParams(urlStr);
		String result = urlParams.appendParam(urlStr, "merchant_id", MyApplication.getInstance().getUserInfo().getMerchantId());
		result = urlParams.appendParam(result, "merchantId",  MyApplication.getInstance().getUserInfo().getMerchantId());
		result = urlParams.appendParam(result, "sessionId",  MyApplication.getInstance().getUserInfo().getSessionId());
		result = urlParams.appendParam(result, "session_id",  MyApplication.getInstance().getUserInfo().getSessionId());
		result = urlParams.appendParam(result, "userName",  MyApplication.getInstance().getUserInfo().getUserName());
		result = urlParams.appendParam(result, "user_name",  MyApplication.getInstance().getUserInfo().getUserName());
		result = urlParams.appendParam(result, "appType",  String.valueOf(10031));
		result = urlParams.appendParam(result, "merchantRealName", URLEncoder.encode(MyApplication
                .getInstance().getMerchantData().getApplicant()));
        result = urlParams.appendParam(result, "appVersion", String.valueOf(com.ixdevo.android.lepos.Device.DEVICE_VERSION));
        url = result;
        webview.loadUrl(url);
	}
	
	
	/**
	 * Covers the page with a ShadeDialog only when the intent asks for the check
	 * (needCheckWePayOpen) and checkMerchIsOpenPay reports false. The dialog is created once,
	 * sized to the whole screen, and shown again only if it is not already showing;
	 * WebViewFinishHandler receives its events.
	 */
	private void showShadeDialog()
	{

		Intent intent = getIntent();
		if(intent != null)
		{
			boolean needCheckWePayOpen = intent.getBooleanExtra("needCheckWePayOpen", false);
			if(needCheckWePayOpen)
			{
				if(!checkMerchIsOpenPay())
				{
					if(shadeDialog == null)
					{
						shadeDialog = new ShadeDialog(this, new WebViewFinishHandler(this));
						shadeDialog.setWidth(dm.widthPixels);
						shadeDialog.setHeight(dm.heightPixels);
						shadeDialog.setHint(getString(R.string.please_complete_wechat));
					}
					if(!shadeDialog.isShowing())
					{
						shadeDialog.show();	
					}
				}
			}
		}

	}

	/**
	 * Steps back one page in the web view and asks the page to refresh through freshpage(). When
	 * enterCount reaches 0, the state returns to "cannot go back", so the next back press finishes
	 * the activity even if history remains. For example, enterCount 1 becomes 0 after one step and
	 * the following press closes the screen. With no history left, the activity finishes at once.
	 */
	public void doSubContentBack() {
		try {
			if (webview != null) {
				if (webview.canGoBack()) {
					enterCount--;
					subContentIndex = CONTENT_CAN_GO_BACK;
					webview.goBack();
					loadJsFunction();
					if (enterCount <= 0) {
						enterCount = 0;
						subContentIndex = CONTENT_CANNOT_GO_BACK;
					}
				} else {
					subContentIndex = CONTENT_CANNOT_GO_BACK;
					_this.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the page function freshpage(). If the page does not define it, the error stays inside
	 * the page's script; the catch here covers only Java exceptions.
	 */
	private void loadJsFunction() {
		try {
			webview.loadUrl("javascript:freshpage()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chrome client: the file input, the geolocation prompt, title updates and alert() are handled
	 * here instead of by WebView defaults.
	 */
	protected class MyWebChromeClient extends WebChromeClient {


		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			// A second request while one is still open is ignored, and its callback is never
			// called.
			if (mUploadMessage != null)
				return;
			mUploadMessage = uploadMsg;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(IMAGE_UNSPECIFIED);
			MachInfoWebViewActivity.this.startActivityForResult(
					Intent.createChooser(intent, "请选择"), FILE_SELECTED);
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// Grants location to every origin without remembering the choice (retain is false), so
			// the same call repeats on each request from the page.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			AppLog.logInfo(TAG, "useTitleName=" + bUseTitleName
					+ "title=" + title);
			topBar.setTitle(title);
			
			if(bUseTitleName)
			{
				if(!TextUtils.isEmpty(h5PageType) && h5PageType.equals("2"))
				{
					mTitleStr = title;
				}
			}
		}

		/**
		 * Shows the alert text as a toast instead of a dialog; an empty message shows nothing.
		 * Returning true tells the web view the alert was handled, and result.cancel() in finally
		 * lets the page script go on whichever path returns.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			try {

				if (!TextUtils.isEmpty(message)) {
					PosCommonUtils.showToast(_this, message);
				}
				return true;
			} finally {
				result.cancel();
			}
		}

	}

	/**
	 * Methods called by page script. They run on a web view background thread, not the UI thread,
	 * so methods that change views pass the work to handler or runOnUiThread.
	 */
	final class JavaScriptInterface {
		final MachInfoWebViewActivity activity = MachInfoWebViewActivity.this;

		@android.webkit.JavascriptInterface
		public void applyPersonalLoan()
		{
			MachInfoWebViewActivity.this.setResult(RESULT_OK);
			MachInfoWebViewActivity.this.finish();
		}

		@android.webkit.JavascriptInterface
		public void gotoswipe()
		{
			MachInfoWebViewActivity.this.startActivity(IncomeInputActivity.class);
			MachInfoWebViewActivity.this._this.finish();
		}

		/**
		 * "1" opens the referral flow with argument "0" and closes this screen, "2" only closes
		 * it, and "3" opens the merchant data screen for card payment. Any other string is
		 * ignored; a null flag throws NullPointerException from the string switch.
		 */
		@android.webkit.JavascriptInterface
        public void gotocomponent(String flag)
        {
			
			switch (flag) {
			case "1":
				startTuitui("0");
				_this.finish();
				break;
			case "2":
				_this.finish();
				break;
			case "3":
				gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
				break;

			default:
				break;
			}
        }
		
		@android.webkit.JavascriptInterface
		public void backWindow()
		{
			AppLog.logInfo(TAG, "backing window");
			MachInfoWebViewActivity.this._this.finish();
		}

		@android.webkit.JavascriptInterface
		public void changeToSighnContent()
		{
			AppLog.logInfo(TAG, "changeToSighnContent");
			// Sets the usage mode first so the signature screen knows it is collecting a
			// microfinance signature.
			MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_MICROFINANCE_SIGNATURE;
			MachInfoWebViewActivity.this.startActivity(IncomeInputAutographActivity.class);
		}

		/**
		 * Starts the order chain with APPLICATION_FROM 2. The reply tagged queryNetPreordainOrder
		 * reaches handleQueryNetPreordainOrder, which creates the order, and
		 * hanleLeshuaCreateLeposOrder then opens the card reader because APPLICATION_FROM is not
		 * 3.
		 */
		@android.webkit.JavascriptInterface
		public void changeToPayContent(String orderId)
		{
			AppLog.logInfo(TAG, "changeToPayContent");
			MyActivity.APPLICATION_FROM = 2;
			MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
			device.setQueryPreordainOrderID(orderId);

			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler,
					"queryNetPreordainOrder").start();
		}

		@android.webkit.JavascriptInterface
		public void changToUserLoginContent()
		{
			AppLog.logInfo(TAG, "changToUserLoginContent");
			MachInfoWebViewActivity.this.startActivity(UserLoginActivity.class);
		}

		/**
		 * Same chain with APPLICATION_FROM 3, so after the order is created
		 * hanleLeshuaCreateLeposOrder runs the bank-support query and opens PayCenterActivity. The
		 * success and fail URLs already in MyActivity are left unchanged.
		 */
		@android.webkit.JavascriptInterface
		public void changeToTenpayPayContent(String orderId)
		{
			AppLog.logInfo(TAG, "changeToTenpayPayContent");
			MyActivity.APPLICATION_FROM = 3; 
			device.setQueryPreordainOrderID(orderId);

			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler,
					"queryNetPreordainOrder").start();
		}
		
		/**
		 * Like the one-argument form, but first stores the page's success and fail URLs in
		 * MyActivity statics for use after payment.
		 */
		@android.webkit.JavascriptInterface
		public void changeToTenpayPayContent(String orderId, String tenpayPayContentPaySuccessUrl, String tenpayPayContentPayFailUrl)
		{
			AppLog.logInfo(TAG, "changeToTenpayPayContent");
			MyActivity.APPLICATION_FROM = 3; 
			MyActivity.tenpayPayContentPaySuccessUrl = tenpayPayContentPaySuccessUrl;
			MyActivity.tenpayPayContentPayFailUrl = tenpayPayContentPayFailUrl;
			device.setQueryPreordainOrderID(orderId);

			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler,
					"queryNetPreordainOrder").start();
		}

		@android.webkit.JavascriptInterface
		public void setTopBarRightIco(String name, int type, String strText) {
			AppLog.logInfo(TAG, "setTopBarRightIco");
			strShowText = strText;
			if (name.equals("microfinance"))
			{
				Message msg = new Message();
				msg.what = MESSAGE_CHANGE_ICO;
				msg.obj = -1;
				if (type == 0) {
					msg.obj = 0;
				} else if (type == 1) {
					msg.obj = 1;
				} else if (type == 2) {
					msg.obj = 2;
				} else if (type == 3) {
					msg.obj = 3;
				} else if (type == 4) {
					msg.obj = 4;
				}

				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

		}

		@android.webkit.JavascriptInterface
		public void setTopBarTitle(String title) {
			AppLog.logInfo(TAG, "setTopBarTitle");
			Message msg = new Message();
			msg.what = MESSAGE_CHANGE_TITLE;
			msg.obj = title;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void alertInfo(String hint) {
			AppLog.logInfo(TAG, "alertInfo=" + hint);
			PosCommonUtils.showTitledDialog(_this, hint);
		}

		@android.webkit.JavascriptInterface
		public void alertInfoConfirm(final String hint) {
			AppLog.logInfo(TAG, "alertInfoConfirm");
			// The page calls on the bridge thread: the dialog and its handler are made on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					if (hint != null && hint.length() < 10) {
						new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
								new JsAlertOkHandler(JavaScriptInterface.this), "提示", hint, null, "确定", "取消")
								.show();
					} else {
						new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
								new JsAlertOkCallbackHandler(JavaScriptInterface.this), "提示", null, hint, "确定",
								"取消").show();
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void alertInfoConfirm(final String hint, final String cancel, final String ok) {
			AppLog.logInfo(TAG, "alertInfoConfirm");
			runOnUiThread(new Runnable() {
				public void run() {
					if (hint != null && hint.length() < 10) {
						new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
								new JsAlertOkNotifyHandler(JavaScriptInterface.this), "提示", hint, null, ok,
								cancel).show();
					} else {
						new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
								new JsAlertOkDispatchHandler(JavaScriptInterface.this), "提示", null, hint, ok,
								cancel).show();
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void popcompleteBankinfos()
		{
			AppLog.logInfo(TAG, "popcompleteBankinfos");
			gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
		}

		@android.webkit.JavascriptInterface
		public void wechatshare(String title, String content, String ImageUrl,
				String JumpUrl) {
			AppLog.logInfo(TAG, "wechatshare1" + " + jumpUrl=" + JumpUrl);
			tuituiShareOkJumpUrl = "";
			tuituiShareFailJumpFunction = "";
			startShareForResult(title, content, ImageUrl, JumpUrl);
		}

		@android.webkit.JavascriptInterface
		public void wechatshare(String title, String content, String ImageUrl,
				String JumpUrl, String JumpOkUrl, String JumpFailFunction) {
			AppLog.logInfo(TAG, "wechatshare2" + "  + jumpUrl=" + JumpUrl);
			tuituiShareOkJumpUrl = JumpOkUrl;
			tuituiShareFailJumpFunction = JumpFailFunction;
			startShareForResult(title, content, ImageUrl, JumpUrl);

		}

		@android.webkit.JavascriptInterface
		public void wechatshare(String tuituiShareDataInit, String title,
				String content, String ImageUrl, String JumpUrl) {
			AppLog.logInfo(TAG, "wechatshare3" + " + jumpUrl=" + JumpUrl);
			MachInfoWebViewActivity.this.tuituiShareDataInit = tuituiShareDataInit;

			tuituiShareOkJumpUrl = "";
			tuituiShareFailJumpFunction = "";
			startShareForResult(title, content, ImageUrl, JumpUrl);
		}

		@android.webkit.JavascriptInterface
		public void uploadPhoto(int type) {
			AppLog.logInfo(TAG, "uploadPhoto1");
			PosCommonUtils.showToast(_this, "uplaod");
			uploadPhotoWidth = 0;
			uploadPhotoHight = 0;
			picUpLoadUrl = "";
			picTemplateUrl = "";
			UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
			Message msg = new Message();
			msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = type;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void uploadPhoto(int type, int ad_from)
		{
			AppLog.logInfo(TAG, "uploadPhoto2");
			uploadPhotoWidth = 0;
			uploadPhotoHight = 0;
			picUpLoadUrl = "";
			picTemplateUrl = "";
			if (ad_from == 0) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
			} else if (ad_from == 1) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			} else {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			}
			Message msg = new Message();
			msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = type;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void uploadPhoto(int type, int ad_from, String url)
		{
			AppLog.logInfo(TAG, "uploadPhoto3");
			uploadPhotoWidth = 0;
			uploadPhotoHight = 0;
			picUpLoadUrl = url;
			picTemplateUrl = "";
			if (ad_from == 0) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
			} else if (ad_from == 1) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			} else if (ad_from == 2) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
			} else {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			}

			Message msg = new Message();
			msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = type;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void uploadPhoto(int type, int ad_from, String url, String templateUrl)
		{
			AppLog.logInfo(TAG, "uploadPhoto4");
			uploadPhotoWidth = 0;
			uploadPhotoHight = 0;
			picUpLoadUrl = url;
			picTemplateUrl = templateUrl;
			if (ad_from == 0) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;

			} else if (ad_from == 1) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			} else if (ad_from == 2) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
			} else {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			}

			Message msg = new Message();
			msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = type;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void uploadPhoto(int type, int ad_from, String url,
				String templateUrl, double iWidth, double iHight)
		{
			AppLog.logInfo(TAG, "uploadPhoto5");
			uploadPhotoWidth = iWidth;
			uploadPhotoHight = iHight;
			picUpLoadUrl = url;
			picTemplateUrl = templateUrl;

			if (ad_from == 0) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;

			} else if (ad_from == 1) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			} else if (ad_from == 2) {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
			} else {
				UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
			}

			Message msg = new Message();
			msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = type;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void closewaittingdlg() {
			AppLog.logInfo(TAG, "closewaittingdlg");
			PosCommonUtils.dismissProgressDialog();
		}

		@android.webkit.JavascriptInterface
		public void settopbarrightbuttonvisible(String visible, String function,
				String fcontent, String textText) {
			AppLog.logInfo(TAG, "settopbarrightbuttonvisible");
			rightButtonVisableFlag = visible;
			rightButtonReturnFunction = function;
			rightButtonReturnArgs = fcontent;
			rightButtonReturnButtonText = textText;

			Message msg = new Message();
			msg.what = MESSAGE_CHANGE_RIGHT_BUTTON;
			if (handler != null) {
				handler.sendMessage(msg);
			}

		}

		@android.webkit.JavascriptInterface
		public void updatenavigationbarcolor(String message) {
			AppLog.logInfo(TAG, "updatenavigationbarcolor");
			MachInfoWebViewActivity.this.topBarBackgroundColor = message;
			Message msg = new Message();
			msg.what = MESSAGE_TOPBAR_BACKGROUND_COLOR;
			if (handler != null) {
				handler.sendMessage(msg);
			}

		}

		@android.webkit.JavascriptInterface
		public void back() {
			AppLog.logInfo(TAG, "back");
			if (isHanlerBack == false) {
				isHanlerBack = true;
				PosCommonUtils.showCancelableProgress(context,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				Message msg = new Message();
				msg.what = MESSAGE_BACK;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

		}

		@android.webkit.JavascriptInterface
		public void goback() {
			AppLog.logInfo(TAG, "goback");
			_this.finish();
		}

		@android.webkit.JavascriptInterface
		public void seto2oshopinfo(String namestr, String iconstr) {
			AppLog.logInfo(TAG, "seto2oshopinfo");
			String o2odirpath = PosCommonUtils.getStorageDir(context, ".lepos")
					.getAbsolutePath()
					+ "/o2o/";

			if (iconstr != null && !iconstr.equals("")) {
				HttpDownloader.downloadToFile(o2odirpath, myApplication
						.getUserInfo().getUserName() + "_shop_ico.png",

				iconstr);
			}

			settingsForNormal.edit()
					.putString(
							myApplication.getUserInfo().getUserName() + "_o2o_shop_name",
							namestr).commit();
		}

		@android.webkit.JavascriptInterface
		public void yeahkaposbinddevice(String username) {
			AppLog.logInfo(TAG, "yeahkaposbinddevice");
			device.setUserName(username);

			device.setMerchantId("");
			myApplication.getUserInfo().setMerchantId("");
			myApplication.getUserInfo().setUserName(username);

			MyActivity.bindType = 1;
			MachInfoWebViewActivity.this.startActivity(MachBindLeposDeviceListActivity.class);

		}

		@android.webkit.JavascriptInterface
		public void changetomylocationmap() {
			AppLog.logInfo(TAG, "changetomylocationmap");
			Intent toMultipgraphic = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "");
			bundle.putString("desc", "");
			bundle.putDouble("x", -1);
			bundle.putDouble("y", -1);
			toMultipgraphic.setClass(_this, LocationOverlay.class);
			toMultipgraphic.putExtras(bundle);
			MachInfoWebViewActivity.this.startActivity(toMultipgraphic);
		}

		@android.webkit.JavascriptInterface
		public void changetotrcodeview(String iconstr, String shopnamestr,
				String shoptelstr, String shopaddrstr, String shoptrcodestr) {
			AppLog.logInfo(TAG, "changetotrcodeview");
			String o2odirpath = PosCommonUtils.getStorageDir(context, ".lepos")
					.getAbsolutePath()
					+ "/o2o/";

			if (iconstr != null && !iconstr.equals("")) {
				HttpDownloader.downloadToFile(o2odirpath, myApplication
						.getUserInfo().getUserName() + "_shop_ico.png",

				iconstr);
			}

			Intent toMultipgraphic = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("shopName", shopnamestr);
			bundle.putString("shopTel", shoptelstr);
			bundle.putString("shopAddr", shopaddrstr);
			bundle.putString("shopTrCode", shoptrcodestr);
			toMultipgraphic.setClass(_this, ShowMachTrCodeActivity.class);
			toMultipgraphic.putExtras(bundle);

			MachInfoWebViewActivity.this.startActivity(toMultipgraphic);
		}

		@android.webkit.JavascriptInterface
		public void changetohomewebview() {
			AppLog.logInfo(TAG, "changetohomewebview");
			Message msg = new Message();
			msg.what = MESSAGE_CLEAR_ALL_AND_RELOAD;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}

		@android.webkit.JavascriptInterface
		public void getlocation() {
			AppLog.logInfo(TAG, "getlocation");
			// The answer goes back to the page through the web view, which takes calls only on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					// Cached coordinates are sent to the page only when both are known (not -1)
					// and both differ from the last recorded values; otherwise a new fix is
					// requested, and JsLocationResultHandler returns it. A longitude equal to
					// lastLongitude therefore always causes a new request.
					if (LocationHelper.getLongitude() != -1
							&& LocationHelper.getLatitude() != -1
							&& LocationHelper.getLongitude() != LocationHelper.lastLongitude
							&& LocationHelper.getLatitude() != LocationHelper.lastLatitude) {
						if (webview != null) {
							webview.loadUrl("javascript:ongetlocationresult('0','"
									+ LocationHelper.formatLongitude() + "','"
									+ LocationHelper.formatLatitude() + "')");
						}
						Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT).show();
					} else {
						PosCommonUtils.showCancelableProgress(_this, "提示", "正在定位中，请等待...");

						LocationHelper.initLocation(myApplication, new JsLocationResultHandler(JavaScriptInterface.this));
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void printo2oorderinfo(String o2oordertype, String o2oorderid) {
			AppLog.logInfo(TAG, "printo2oorderinfo");
			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.print_title), "正在打印小票,请稍候...");

			queryO2OPrintOrderInfo(o2oordertype, o2oorderid);
		}

		@android.webkit.JavascriptInterface
		public void checkledconnectstatus()
		{
			AppLog.logInfo(TAG, "checkledconnectstatus");
			runOnUiThread(new Runnable() {
				public void run() {
					if (BluetoothPrinter.isLedReady()) {
						if (webview != null) {
							webview.loadUrl("javascript:setledconnectstatus('1')");
						}
					} else {
						if (webview != null) {
							webview.loadUrl("javascript:setledconnectstatus('0')");
						}
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void updateshanghuibaodata()
		{
			AppLog.logInfo(TAG, "updateshanghuibaodata");
			PosCommonUtils.showCancelableProgress(context,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3);
		}

		@android.webkit.JavascriptInterface
		public void copytoboard(String copyStr) {
			Log.d(TAG, "copytoboard url = " + copyStr);
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			myClipboard
					.setText(copyStr);
			Toast.makeText(_this, "复制成功", Toast.LENGTH_SHORT).show();
			
			if (url != null) {
				if (url.contains(WX_QR_CODE)) {
					AnalysisLogger.checkInput(_this, "copy_pay_link");

				}
			}

		}

		@android.webkit.JavascriptInterface
		public void savepictodisk(String sourceUrl, String qrUrl) {
			AppLog.logDebug(TAG, "savepictodisk copytoboard url = " + withoutQuery(url));
			PosCommonUtils.showPostProgressDialog(_this);
			Bitmap saveBitmap = null;
			if (sourceUrl != null && qrUrl != null) {
				Bitmap bitmap = BitmapUtils.getBitmapFromUrl(sourceUrl);
				Bitmap bitmapWXQr = BitmapUtils.getBitmapFromUrl(qrUrl);
				saveBitmap = BitmapUtils.combineBitmaps(bitmapWXQr, bitmap, 115, 132);
			} else {
				PosCommonUtils.dismissProgressDialog();
				Toast.makeText(_this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
			}

			saveImageToGallery(_this, saveBitmap);

			if (url != null) {
				if (url.contains(WX_QR_CODE)) {
					AnalysisLogger.checkInput(_this, "copy_pay_link");

				}
			}
		}
		
		@android.webkit.JavascriptInterface
		public void savepictodisknew(String sourceUrl, String qrUrl, String width, String height) {

			try {
				AppLog.logDebug(TAG, "savepictodisknew copytoboard url = " + withoutQuery(url));
				PosCommonUtils.showPostProgressDialog(_this);
				Bitmap saveBitmap = null;
				if (sourceUrl != null && qrUrl != null) {
					Bitmap bitmap = BitmapUtils.getBitmapFromUrl(sourceUrl);
					Bitmap bitmapWXQr = BitmapUtils.getBitmapFromUrl(qrUrl);
					saveBitmap = BitmapUtils.combineBitmaps(bitmapWXQr, bitmap, Integer.parseInt(width), Integer.parseInt(height));
				
				} else {
					PosCommonUtils.dismissProgressDialog();
					Toast.makeText(_this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
				}

				saveImageToGallery(_this, saveBitmap);

				if (url != null) {
					if (url.contains(WX_QR_CODE)) {
						AnalysisLogger.checkInput(_this, "save_code_pic");

					}
				}
				
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@android.webkit.JavascriptInterface
		public void savepictodisk(String sourceUrl) {
			Log.d(TAG, "savepictodisk url = " + withoutQuery(url));
			PosCommonUtils.showPostProgressDialog(_this);
			Bitmap saveBitmap = null;
			if (sourceUrl != null) {
				saveBitmap = BitmapUtils.getBitmapFromUrl(sourceUrl);
			} else {
				PosCommonUtils.dismissProgressDialog();
				Toast.makeText(_this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
			}

			saveImageToGallery(_this, saveBitmap);
		}

		@android.webkit.JavascriptInterface
		public void gotopos()
		{
			gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
		}

		@android.webkit.JavascriptInterface
		public void gotobankinfo()
		{
			Log.d(TAG, "gotobankinfo");
			gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
		}

		@JavascriptInterface
		public void gotoskipmerchantpay(String merchId, String amount) {
			Log.d(TAG, String.format("gotoskipmerchantpay merchantId %s payamount %s", merchId, amount));
			if (isOK()) {
				CreditAuthSession.getInstance().setToken(merchId);
				getOrderId(amount);
			}

		}
	}

	/**
	 * A null bitmap shows a toast and returns. Otherwise the image is written as a quality-100
	 * JPEG into leshuawepay on external storage, named by System.currentTimeMillis() plus ".jpg",
	 * then added to MediaStore and announced with a media scan broadcast. Only a single missing
	 * directory level is created.
	 */
	public void saveImageToGallery(Context context, Bitmap bmp) {
		if (bmp == null) {
			PosCommonUtils.dismissProgressDialog();
			Toast.makeText(_this, "未获取到图片信息", Toast.LENGTH_SHORT).show();
			return;
		}

		File appDir = new File(Environment.getExternalStorageDirectory(),
				"leshuawepay");

		if (!appDir.exists()) {
			appDir.mkdir();
		}

		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);

		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			PosCommonUtils.dismissProgressDialog();
			Toast.makeText(_this, "保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		} catch (IOException e) {
			PosCommonUtils.dismissProgressDialog();
			Toast.makeText(_this, "保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}

		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(file));
		context.sendBroadcast(intent);
		PosCommonUtils.dismissProgressDialog();
		Toast.makeText(_this, "保存成功", Toast.LENGTH_SHORT).show();

	}
	
	
	/**
	 * Chooses the right-button action in priority order: a microfinance level icon shows
	 * strShowText in a dialog; otherwise a loaded H5 page opens the edit/share popup; otherwise
	 * the records icon loads strShowText as a page; otherwise the page's stored callback runs. For
	 * example, the function onShare with args abc runs javascript:onShare('abc').
	 */
	final void doRightBtnClick() {
		int iconResource = topBar.getRightImageResource();

		if (iconResource == R.drawable.microfinance_grey_ico
				|| iconResource == R.drawable.microfinance_gold_ico
				|| iconResource == R.drawable.microfinance_silver_ico
				|| iconResource == R.drawable.microfinance_copper_ico) {
			PosCommonUtils.showTitledDialog(context, strShowText);
		} else {
			if (mH5PageInfo != null) {
					showTitlePopup(topBar);
			} else {
				if (iconResource == R.drawable.microfinance_records_ico) {
					topBar.setTitle("贷款申请记录");
					webview.loadUrl(strShowText);
				} else {
					if (webview != null) {
						String functionname = rightButtonReturnFunction;
						functionname += "(" + "'"
								+ rightButtonReturnArgs + "'"
								+ ")";
						webview.loadUrl("javascript:" + functionname);
					}
				}
			}
		}
	}

	/**
	 * Moves the share option one step before leaving. A pending goToUserLogin wins over everything
	 * else; otherwise the back state set by doSubContentBack decides between stepping back in the
	 * page and finishing.
	 */
	final void doBack() {

		if (TUITUI_SHARE_RIGHT_BUTTON_OPTION == TUITUI_SHARE_RIGHT_BUTTON_OPTION_SHARE) {
			TUITUI_SHARE_RIGHT_BUTTON_OPTION = TUITUI_SHARE_RIGHT_BUTTON_OPTION_EXPERIENCE;
		} else if (TUITUI_SHARE_RIGHT_BUTTON_OPTION == TUITUI_SHARE_RIGHT_BUTTON_OPTION_EXPERIENCE) {
			TUITUI_SHARE_RIGHT_BUTTON_OPTION = TUITUI_DO_WECHAT_SHARE;
		}

		
		if (goToUserLogin) {
			goToUserLogin = false;

			MachInfoWebViewActivity.this.startActivity(UserLoginActivity.class);
			MachInfoWebViewActivity.this._this.finish();
		} else {
			if (goBackTo == 1) {
				_this.finish();
			}

			if (subContentIndex == CONTENT_CAN_GO_BACK) {
				doSubContentBack();
			} else {
				_this.finish();
			}
		}

	}

	/**
	 * Returns true for every key, so no key reaches the default handling of the base class; only
	 * the back key triggers doBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doBack();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutSetDevice:
			enterSetDevice();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Needs mH5PageInfo, which is set before the row is made visible. CLEAR_TOP reuses an existing
	 * configuration screen, and its result comes back under REQUEST_SET_DEVICE.
	 */
	private void enterSetDevice()
	{
		Intent intent = new Intent();
		intent.setClass(this, CouponConfiguredDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("h5PageType", mH5PageInfo.getH5type());
		startActivityForResult(intent, REQUEST_SET_DEVICE);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume so the Bluetooth connection is checked again after returning from
		// other screens.
		manageBlutoothConnection(4, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Clears the static url so a later launch without a new URL finishes at once. The web view is
	 * stopped and destroyed, and the transaction listener is removed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		url = "";
		if (webview != null) {
			webview.stopLoading();
			webview.destroy();
		}

		TransactionManager tm = TransactionManager.getInstance();
		tm.unregister(mTransactionListener);
	}
	
	
	/**
	 * Sends the merchant id and page type; the reply, tagged wechatShakeQueryH5PageInfo, reaches
	 * handleCommand.
	 */
	private void queryH5PageInfo() {
		new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo", 
				myApplication.getUserInfo().getMerchantId(),
				h5PageType).start();
	}

	/**
	 * Routes each server reply by its tag. Both upload tags share one handler, and the LED sync
	 * and page info tags check the result code before acting.
	 */
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryNetPreordainOrder")) {
			handleQueryNetPreordainOrder(result);
		}
		if (result.matchesTag("queryBankSupport")) {
			handleQueryBankSupport(result);
		} else if (result.matchesTag("leshuaCreateLeposOrder")) {
			hanleLeshuaCreateLeposOrder(result);
		} else if (result.matchesTag("upLoadFileToTuiTuiWebServer")) {
			handleUpLoadFileToAdWebServer(result);
		} else if (result.matchesTag("upLoadFileToWebServer")) {
			handleUpLoadFileToAdWebServer(result);
		} else if (result.matchesTag("UpdateLedDataAndGetRunInfo")) {
			// Code 0 offers to continue publishing; -2 shows the server's error when both tip and
			// message are present and a generic network message otherwise. Any other code is
			// treated as "terminal not connected" and offers to connect.
			if (result.getCode() == 0) {
				new CommonChooseDialog(_this,
						R.layout.choose_dialog_with_title,
						new WebViewPublishHandler(this),
						"提示", null,"已同步到商惠宝，如需发布广告/商品，请点【继续发布】", "确定", "继续发布").show();
			}else if (result.getCode() == -2) {
				if(!TextUtils.isEmpty(result.getErrorTip())
						&& !TextUtils.isEmpty(result.getErrorMessage()))
				{
					PosCommonUtils.showResponseErrorDialog(context, result);	
				}
				else
				{
					PosCommonUtils.showTitledDialog(context,"网络错误，请稍后再试！");
				}
			}
			else
			{
				new CommonChooseDialog(_this,
						R.layout.choose_dialog_with_title_and_long_text,
						new WebViewShanghuiHandler(this),
						"商惠宝提示", "您还未连接商惠宝终端", "1、如您已有商惠宝，请去商户管理-连接机具-商惠宝连接进行连接操作；\n2、如无商惠宝，请联系代理商或刷宝客服。", "连接", "返回").show();
			}
		} else if (result.matchesTag("wechatShakeQueryH5PageInfo")) {
			if(result.getCode() == 0)
			{
				handleQueryH5PageInfo(result);
			}
			else
			{
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		} else if (result.matchesTag("wechatShakeUploadH5PageInfo")) {
			// After a successful device update, the page info is fetched again so the device count
			// refreshes.
			if(result.getCode() == 0)
			{
				queryH5PageInfo();
				PosCommonUtils.showToast(context, "配置成功");
			}
			else
			{
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		}
	}

	/**
	 * Only the first page in the list is used; an empty or missing list leaves the current page
	 * view unchanged.
	 */
	private void handleQueryH5PageInfo(ApiResult result) {
		H5PageList pageList = (H5PageList) result.getModel();
		if (pageList != null && pageList.getData() != null
				&& pageList.getData().size() > 0)
		{
			H5PageInfo pageInfo = pageList.getData().get(0);
			if(pageInfo != null)
			{
				initH5PageView(pageInfo);
			}
		}
	}

	/**
	 * Stores the pay order id and merchant id in both the transaction data and the device, then
	 * branches on APPLICATION_FROM: 3 runs the bank-support query that leads to PayCenterActivity,
	 * and any other value opens the card reader. A null model or non-zero code shows the server
	 * error.
	 */
	private void hanleLeshuaCreateLeposOrder(ApiResult apiResult) {
		if (apiResult.getCode() == 0) {
			LeshuaCreateLeposOrderResultBean orderResultBean = (LeshuaCreateLeposOrderResultBean) apiResult
					.getModel();

			if (orderResultBean != null) {
				myApplication.getTransactionData().setMerchantOrderNo(orderResultBean.getPayorder_id());
				myApplication.getTransactionData().setBatchNumber(orderResultBean.getMerchant_id());

				device.setLeposMachId(orderResultBean.getMerchant_id());
				device.setLeposMachOrderId(orderResultBean.getPayorder_id());

				if (MyActivity.APPLICATION_FROM == 3)
				{
					PosCommonUtils.showCancelableProgress(_this,
							getString(R.string.deal_with_title),
							getString(R.string.deal_with_content));
					new CommunicationThread(device, commHandler,
							"queryBankSupport").start();
				} else {
					startActivity(ReadCardAndPasswordActivity.class);
				}

			} else {
				PosCommonUtils.showResponseErrorDialog(_this, apiResult);
			}
		} else {
			PosCommonUtils.showResponseErrorDialog(_this, apiResult);
		}
	}

	/**
	 * Parses the amounts as whole fen integers, so "1999" becomes 1999, and stores product data,
	 * formatted amounts and order ids on the device. The payment amount, not the product amount,
	 * becomes the transaction amount. Any non-numeric amount shows the system failure dialog and
	 * stops before anything is stored or sent. On success the order-creation request follows.
	 */
	private void handleQueryNetPreordainOrder(ApiResult apiResult) {
		if (apiResult.getCode() == 0) {
			String merchant_order_id = apiResult.getStringValue("merchant_order_id");
			String amount = apiResult.getStringValue("amount");
			String pay_order_id = apiResult.getStringValue("pay_order_id");
			String product_amount = apiResult.getStringValue("product_amount");
			String product_name = apiResult.getStringValue("product_name");
			String product_desc = apiResult.getStringValue("product_desc");

			int tx_deep_amount = 0;
			int tx_pay_amount = 0;
			int tx_amount = 0;
			try {
				tx_deep_amount = Integer.parseInt("0");
				tx_pay_amount = Integer.parseInt(amount);
				tx_amount = Integer.parseInt(product_amount);
			} catch (Exception e) {
				PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
				return;
			}

			device.setGoodsName(product_name);
			device.setGoodsDetail(product_desc);
			device.setAmount(tx_amount);

			device.setAmountString(PosCommonUtils
					.formatFenToYuan(tx_amount));

			device.setMachOrderID(merchant_order_id);
			device.setTransferAmount(tx_deep_amount);
			device.setTransferDeepAmount(tx_deep_amount * 10);

			device.setPayAmount(tx_pay_amount);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(tx_pay_amount));

			device.setLeshuaPayOrderId(pay_order_id);
			myApplication.getTransactionData().setAmountCents(device.getPayAmount());
			
			MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
			PosCommonUtils.showCancelableProgress(this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));

			new CommunicationThread(device, commHandler,
					"leshuaCreateLeposOrder").start();
		} else {
			PosCommonUtils.showResponseErrorDialog(context, apiResult);
		}
	}

	/**
	 * Drives the photo chain (camera or gallery, then crop, then upload) and returns the results
	 * of the other child screens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		bOnActivityResult = true;
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("lepos", "webview/onActivityResult/requestCode=" + requestCode
				+ " resultCode=" + resultCode);

		switch (requestCode) {
		case PHOTOHRAPH:
		{

			if (resultCode == RESULT_OK) {
				// Front-camera captures skip cropping: the file at mSavePath is uploaded at once
				// and the flag is cleared so the next capture crops again.
				if (isNotCrop) {
					isNotCrop = false;
					uploadPicture(mSavePath);
					return;
				}

				// The same temp.jpg that startBackCamera and startFrontCamera gave to the camera
				// as its output.
				File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

				Intent intent;
				// With a page-given size, the custom crop screen is used with drawing on; gallery
				// picks below turn drawing off.
				if (uploadPhotoWidth > 0 && uploadPhotoHight > 0) {
					CustomClipView.designWidth = uploadPhotoWidth;
					CustomClipView.designHeight = uploadPhotoHight;
					CustomClipView.drawEnabled = true;
					intent = new Intent(this, CustomCommonClipViewActivity.class);
				} else {
					intent = new Intent(this, CommonClipViewActivity.class);
				}

				intent.putExtra("path",tempFile.getAbsolutePath());
				startActivityForResult(intent, PHOTORESOULT);
			}
			break;
		}
		case PHOTOZOOM: {

			if (resultCode == RESULT_OK) {

				if (null == data)
				{
					return;
				}

				Uri uri = data.getData();
				if (uri != null) {

					// A URI with no authority, such as a file: URI, already holds a file path; any
					// other URI is resolved through the MediaStore DATA column.
					if (TextUtils.isEmpty(uri.getAuthority())) {

						Intent intent;
						if (uploadPhotoWidth > 0 && uploadPhotoHight > 0) {
							CustomClipView.designWidth = uploadPhotoWidth;
							CustomClipView.designHeight = uploadPhotoHight;
							CustomClipView.drawEnabled = false;
							intent = new Intent(this, CustomCommonClipViewActivity.class);
						} else {
							intent = new Intent(this, CommonClipViewActivity.class);
						}

						intent.putExtra("path", uri.getPath());
						startActivityForResult(intent, PHOTORESOULT);

						return;
					} else {
						String[] proj = { MediaStore.Images.Media.DATA };

						Cursor cursor = getContentResolver().query(uri, proj, null, null,
								null);
						if (cursor == null) {
							Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						// No row or no DATA column means there is no usable file path, so the pick
						// is dropped with a toast and the cursor closed.
						if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
							cursor.close();
							Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							return;
						}

						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));

						cursor.close();

						Intent intent;
						if (uploadPhotoWidth > 0 && uploadPhotoHight > 0) {
							CustomClipView.designWidth = uploadPhotoWidth;
							CustomClipView.designHeight = uploadPhotoHight;
							CustomClipView.drawEnabled = false;
							intent = new Intent(this, CustomCommonClipViewActivity.class);
						} else {
							intent = new Intent(this, CommonClipViewActivity.class);
						}

						intent.putExtra("path", path);
						startActivityForResult(intent, PHOTORESOULT);
					}
				}

			}
		}
			break;
		case PHOTORESOULT:
		{
			// The crop screen returns the cropped file path in the "path" extra.
			if (resultCode == RESULT_OK) {
				if (null != data) {
					uploadPicture(data.getStringExtra("path"));
				}
			}
		}
			break;
		case FILE_SELECTED:

			// The callback is always called, with null when the pick is cancelled, because the web
			// view's file input stays blocked until it receives a value; clearing it allows the
			// next chooser.
			if (mUploadMessage != null) {
				Uri path = null;
				if (null != data && resultCode == RESULT_OK) {
					path = data.getData();
				}
				mUploadMessage.onReceiveValue(path);
				mUploadMessage = null;
			}

			break;
		case TEMPLATE_SELECTED: {
			if (resultCode == RESULT_OK) {
				String msg = data.getStringExtra("result");
				// Result "0" tells the page through selectTemplatePicOk() and then reloads it.
				if (msg != null && msg.equals("0")) {
					if (webview != null) {
						webview.loadUrl("javascript:selectTemplatePicOk()");
						webview.reload();

					}

				}
			}

		}

			break;
			
		case REQUEST_SET_DEVICE: 
		{
			if(resultCode == RESULT_OK)
			{
				if(data != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<IbeaconWechatShake> ibeacons =  (ArrayList<IbeaconWechatShake>) data.getSerializableExtra("ibeacons");
					// 9 is the "no operation" default, so nothing is submitted unless the screen
					// returned an operation type.
					byte operateType = data.getByteExtra("operateDeviceType", (byte) 9);
					if(operateType != 9)
					{
						submitDeviceQuery(ibeacons, operateType);
					}
				}
			}
			else if(resultCode == RESULT_CANCELED)
			{
				// Even a cancelled screen may have removed devices, so the page info is fetched
				// again when it reports hasRemoveDevice.
				if(data != null && data.getBooleanExtra("hasRemoveDevice", false))
				{
					queryH5PageInfo();
				}
			}
		}
			break;
		case REQUEST_BIND_POS:
		{
			if(resultCode == RESULT_OK && PosManager.getInstance().isCurrentDeviceConnected()) {
				startReadCard();
			}
			break;
		}
		case REQUEST_SHARE:
		{
			if(resultCode == RESULT_OK)
			{
				// A successful share runs the success jump, except on pages whose URL contains
				// SUDAI_SHARE. A cancel runs the failure path, and any other result code does
				// nothing.
				if(!url.contains(SUDAI_SHARE))
				{
					shareOKJump();
				}
			}
			else if(resultCode == RESULT_CANCELED)
			{
				shareFailureJump();
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the page's device change. The operation byte is sent as its decimal text, so (byte) 1
	 * becomes "1", and a null or empty device list is sent as null instead of JSON. The positional
	 * arguments must keep the order that the wechatShakeUploadH5PageInfo command expects.
	 */
	private void submitDeviceQuery(ArrayList<IbeaconWechatShake> ibeacons, byte operateDeviceType) {
		String strMerchId = myApplication.getUserInfo().getMerchantId();
		String strPageId = mH5PageInfo.getPageId();
		String strOperatetype = operateDeviceType +""; 
		String strH5type = mH5PageInfo.getH5type();
		String strIbeacons = null;
		if(ibeacons != null && ibeacons.size() > 0)
		{
			IbeaconsShakeSubmit submit = new IbeaconsShakeSubmit();
			submit.Ibeacons = ibeacons;
			strIbeacons = new Gson().toJson(submit);
		}
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler, "wechatShakeUploadH5PageInfo",
				strMerchId,
				strPageId,
				strH5type,
				"",
				"",
				null,
				"",
				strOperatetype,
				strIbeacons).start();
	}
	
	/**
	 * Builds the device's bank tables from a JSON bank list and then opens PayCenterActivity. The
	 * list comes from the device's newest result, which is also cached in settings, otherwise from
	 * that cache, otherwise from the built-in list. Any JSON or number error is caught and only
	 * printed, and the pay screen does not open.
	 */
	private void handleQueryBankSupport(ApiResult apiResult)
	{
		try {

			if (apiResult.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			} else {

				String bankSupportResult = leshuaDevice.bankSupportResult;
				if(bankSupportResult != null && !bankSupportResult.equals(""))
				{
					settingsForNormal.edit().putString("bankSupportResult", bankSupportResult).commit();
				}
				else
				{
					bankSupportResult = settingsForNormal.getString("bankSupportResult", "");
					// Built-in bank list used when neither the device nor the settings have one
					if(bankSupportResult == null || bankSupportResult.equals(""))
					{
						bankSupportResult = "{\"banks\":[{\"abbr\":\"CMB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"招商银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CITIC\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"中信银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"ABC\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"农业银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"ICBC\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"工商银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CCB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"建设银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"COMM\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"交通银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"NCXYS\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"农村信用社(部分)\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"PSBC\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"邮政储蓄\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CEB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"光大银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CIB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"兴业银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"SPDB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"浦发银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"BOB\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"北京银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"PINGAN\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"平安银行(深发展)\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CEB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"光大银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CCB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"建设银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CMB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"招商银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"ABC\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"农业银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CITIC\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"中信银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CMBC\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"民生银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CGB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"广发银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"ICBC\",\"card_type\":\"2\",\"enter\":\"11101\",\"name\":\"工商银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CMB\",\"card_type\":\"2\",\"enter\":\"11101\",\"name\":\"招商银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"ABC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"农业银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"BOC\",\"card_type\":\"2\",\"enter\":\"11101\",\"name\":\"中国银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CEB\",\"card_type\":\"2\",\"enter\":\"11100\",\"name\":\"光大银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"PINGAN\",\"card_type\":\"2\",\"enter\":\"11101\",\"name\":\"平安银行(深发展)\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CCB\",\"card_type\":\"2\",\"enter\":\"11100\",\"name\":\"建设银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CIB\",\"card_type\":\"2\",\"enter\":\"10100\",\"name\":\"兴业银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CGB\",\"card_type\":\"2\",\"enter\":\"11101\",\"name\":\"广发银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CITIC\",\"card_type\":\"2\",\"enter\":\"11110\",\"name\":\"中信银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CMBC\",\"card_type\":\"2\",\"enter\":\"11100\",\"name\":\"民生银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CMBC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"民生银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CITIC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"中信银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CGB\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"广发银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CCB\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"建设银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CIB\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"兴业银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"PINGAN\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"平安银行(深发展)\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CEB\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"光大银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"BOC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"中国银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"ABC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"农业银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"ICBC\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"工商银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"},{\"abbr\":\"CMB\",\"card_type\":\"2\",\"enter\":\"11111\",\"name\":\"招商银行\",\"paytype\":\"7\",\"paytype_name\":\"快捷支付（信用卡）\"}],\"defaults\":[{\"abbr\":\"CMB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"招商银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"ABC\",\"card_type\":\"0\",\"enter\":\"\",\"name\":\"农业银行\",\"paytype\":\"2\",\"paytype_name\":\"语音电话支付\"},{\"abbr\":\"CITIC\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"中信银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CCB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"建设银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"},{\"abbr\":\"CEB\",\"card_type\":\"0\",\"enter\":\"11100\",\"name\":\"光大银行\",\"paytype\":\"0\",\"paytype_name\":\"快捷支付（借记卡）\"}],\"error_code\":0,\"error_msg\":\"\",\"error_tip\":\"\"}";
					}
				}
				// Card type codes: 1 debit phone pay, 2 credit quick pay, 0 debit quick pay, -1 none
				leshuaDevice.cardTypeNames = new HashMap<String, String>();
				leshuaDevice.cardTypeNames.put(
						String.valueOf(1),
						"借记卡电话支付");
				leshuaDevice.cardTypeNames.put(String.valueOf(2),
						"信用卡快捷支付");
				leshuaDevice.cardTypeNames.put(
						String.valueOf(0),
						"借记卡快捷支付");
				leshuaDevice.cardTypeNames.put(String.valueOf(-1),
						"请选择卡类型");

				// Each row is reduced to a card code: paytype 2 gives 1 (phone pay), paytype 0
				// with card_type 0 gives 0, and paytype 0 or 7 with card_type 2 gives 2. For
				// example, CMB rows with paytype 2, then 0/0, then 0/2 leave banksMap["CMB"] = {0,
				// 1, 2} and normal {0, 2}.
				JSONObject rootJson = new JSONObject(bankSupportResult);

				JSONArray banks = rootJson.getJSONArray("banks");

				if (banks != null) {
					final Map<String, Set<Integer>> banksMap = new HashMap<String, Set<Integer>>();
					final Map<String, Set<Integer>> banksForNormalMap = new HashMap<String, Set<Integer>>();
					final Map<String, Set<Integer>> banksForCreditMap = new HashMap<String, Set<Integer>>();

					// Each abbreviation list and its name list are filled together and both start
					// with a placeholder, so index i of bankAbbrs matches index i of bankNames,
					// and index 0 is the "choose a bank" entry.
					final List<String> bankNameList = new ArrayList<String>();
					bankNameList.add("0");
					final List<String> bankNameUIList = new ArrayList<String>();
					bankNameUIList.add("请选择银行");

					final List<String> bankNameListForNormalCard = new ArrayList<String>();
					bankNameListForNormalCard.add("0");
					final List<String> bankNameUIListForNormalCard = new ArrayList<String>();
					bankNameUIListForNormalCard.add("请选择银行");

					leshuaDevice.bankEnterMap = new HashMap<String, String>();
					leshuaDevice.bankCardTypes = new HashMap<String, int[]>();
					leshuaDevice.normalBankCardTypes = new HashMap<String, int[]>();
					leshuaDevice.defaultPayTypes = new HashMap<String, String>();

					
					for (int i = 0; i < banks.length(); i++) {
						Set<Integer> obj = banksMap.get(banks.getJSONObject(i).getString("abbr"));
						Set<Integer> objForNormal = banksForNormalMap
								.get(banks.getJSONObject(i).getString("abbr"));
						Set<Integer> objForCredit = banksForCreditMap
								.get(banks.getJSONObject(i).getString("abbr"));


						if (obj == null) {
							obj = new HashSet<Integer>();
						}
						if (objForNormal == null) {
							objForNormal = new HashSet<Integer>();
						}
						if (objForCredit == null) {
							objForCredit = new HashSet<Integer>();
						}
						

						int paytype = Integer.parseInt(banks.getJSONObject(i)
								.getString("paytype"));
						int cardtype = Integer.parseInt(banks.getJSONObject(i)
								.getString("card_type"));

						// Phone-pay banks join only the full list, not the normal-card list, so a
						// bank that offers only phone pay appears in bankAbbrs but not in
						// normalBankAbbrs.
						if (paytype == 2) {
							obj.add(1);
							if (!bankNameList.contains(banks.getJSONObject(i)
									.getString("abbr"))) 
							{
								bankNameList.add(banks.getJSONObject(i)
										.getString("abbr"));
								bankNameUIList.add(banks.getJSONObject(i)
										.getString("name"));
							}
						} else if (paytype == 0 && cardtype == 0) {
							obj.add(0);
							objForNormal.add(0);

							if (!bankNameList.contains(banks.getJSONObject(i)
									.getString("abbr"))) {
								bankNameList.add(banks.getJSONObject(i)
										.getString("abbr"));
								bankNameUIList.add(banks.getJSONObject(i).getString("name"));
							}
							if (!bankNameListForNormalCard.contains(banks
									.getJSONObject(i).getString("abbr"))) 
							{
								bankNameListForNormalCard.add(banks.getJSONObject(i)
										.getString("abbr"));
								bankNameUIListForNormalCard.add(banks
										.getJSONObject(i).getString("name"));
							}
							// The enter flags are keyed by abbreviation plus "_0" or "_2"; a later
							// row with the same key replaces the earlier value.
							String key = banks.getJSONObject(i).getString(
									"abbr")
									+ "_0";
							String value = banks.getJSONObject(i).getString(
									"enter");
							leshuaDevice.bankEnterMap.put(key, value);

						} else if (paytype == 0 && cardtype == 2) {
							obj.add(2);
							objForNormal.add(2);

							if (!bankNameList.contains(banks.getJSONObject(i)
									.getString("abbr"))) {
								bankNameList.add(banks.getJSONObject(i)
										.getString("abbr"));
								bankNameUIList.add(banks.getJSONObject(i).getString("name"));
							}
							if (!bankNameListForNormalCard.contains(banks
									.getJSONObject(i).getString("abbr"))) {
								bankNameListForNormalCard.add(banks
										.getJSONObject(i).getString("abbr"));
								bankNameUIListForNormalCard.add(banks
										.getJSONObject(i).getString("name"));
							}
							String key = banks.getJSONObject(i).getString(
									"abbr")
									+ "_2";
							String value = banks.getJSONObject(i).getString(
									"enter");
							leshuaDevice.bankEnterMap.put(key, value);

						} else if (paytype == 7 && cardtype == 2) {
							objForCredit.add(2);

							if (!objForNormal.contains(2)) 
							{
								objForNormal.add(2);
							}

							if (!bankNameListForNormalCard.contains(banks
									.getJSONObject(i).getString("abbr"))) {
								bankNameListForNormalCard.add(banks
										.getJSONObject(i).getString("abbr"));
								bankNameUIListForNormalCard.add(banks
										.getJSONObject(i).getString("name"));
							}

							if (!bankNameList.contains(banks.getJSONObject(i)
									.getString("abbr"))) {
								bankNameList.add(banks.getJSONObject(i)
										.getString("abbr"));
								bankNameUIList.add(banks.getJSONObject(i).getString("name"));
							}

							if (!obj.contains(2)) 
							{
								obj.add(2);
							}
						}

						banksMap.put(banks.getJSONObject(i).getString("abbr"),
								obj);
						banksForNormalMap.put(
								banks.getJSONObject(i).getString("abbr"),
								objForNormal);
						banksForCreditMap.put(
								banks.getJSONObject(i).getString("abbr"),
								objForCredit);

					}

					leshuaDevice.normalBankAbbrs = new String[bankNameListForNormalCard.size()];
					bankNameListForNormalCard.toArray(leshuaDevice.normalBankAbbrs);
					leshuaDevice.normalBankNames = new String[bankNameUIListForNormalCard.size()];
					bankNameUIListForNormalCard.toArray(leshuaDevice.normalBankNames);

					leshuaDevice.bankAbbrs = new String[bankNameList.size()];
					bankNameList.toArray(leshuaDevice.bankAbbrs);
					leshuaDevice.bankNames = new String[bankNameUIList.size()];
					bankNameUIList.toArray(leshuaDevice.bankNames);

					// Sets are copied into int arrays because the device stores card codes per
					// bank as int[]; the order follows HashSet iteration, not the JSON.
					Iterator<String> iter = banksMap.keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next();
						Integer[] valueCache = new Integer[banksMap.get(key)
								.size()];
						banksMap.get(key).toArray(valueCache);
						int[] valueInt = new int[valueCache.length];
						for (int i = 0; i < valueCache.length; i++) {
							valueInt[i] = valueCache[i];
						}
						leshuaDevice.bankCardTypes.put(key, valueInt);
					}

					Iterator<String> iterForNormal = banksForNormalMap.keySet()
							.iterator();
					while (iterForNormal.hasNext()) {
						String key = iterForNormal.next();
						Integer[] valueCache = new Integer[banksForNormalMap
								.get(key).size()];
						banksForNormalMap.get(key).toArray(valueCache);
						int[] valueInt = new int[valueCache.length];
						for (int i = 0; i < valueCache.length; i++) {
							valueInt[i] = valueCache[i];
						}
						leshuaDevice.normalBankCardTypes.put(key, valueInt);
					}

					// Defaults map "abbr_cardtype" to a pay type, for example "CMB_0" to "0". The
					// selection is reset and the pay screen is opened with manual card input only
					// after this, so a list without "defaults" throws inside the try and never
					// opens it.
					JSONArray defaults = rootJson.getJSONArray("defaults");
					if (defaults != null) {
						for (int i = 0; i < defaults.length(); i++) {
							String key = defaults.getJSONObject(i).getString(
									"abbr")
									+ "_"
									+ defaults.getJSONObject(i).getString(
											"card_type");
							String value = defaults.getJSONObject(i).getString(
									"paytype");
							leshuaDevice.defaultPayTypes.put(key, value);
						}

						leshuaDevice.setSelectedBankAbbr("");
						leshuaDevice.setSelectedBankName("");
						leshuaDevice.setSelectedCardType("");

						leshuaDevice.setSelectedPayType("");
						leshuaDevice.setSelectedEnterFlag("");
						leshuaDevice.setSelectedCardNo("");

						leshuaDevice.bankSelected = false;
						
						PayCenterActivity.manualCardInput = true;
						startActivity(PayCenterActivity.class);
					}
				}

			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The front camera is tried only for no-crop captures; if starting it throws, the back camera
	 * is used instead. Both write to the same temp.jpg.
	 */
	public void openCamera()
	{
		if(!isNotCrop)
		{
			AppLog.logInfo(TAG, "startBackCamera");
			startBackCamera();	
		}
		else
		{
			try
			{
				AppLog.logInfo(TAG, "startFrontCamera");
				startFrontCamera();
			}catch (Exception e) {
				e.printStackTrace();
				AppLog.logInfo(TAG, "startBackCamera exeception");
				startBackCamera();
			}
		}
	}
	private void startBackCamera()
	{
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		mSavePath = file.getAbsolutePath();
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		
		startActivityForResult(camera, PHOTOHRAPH);
	}
	
	/**
	 * The extra keys ask the camera app for the front sensor and its layout options; a camera app
	 * that does not read them ignores them.
	 */
	private void startFrontCamera()
	{
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		mSavePath = file.getAbsolutePath();
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	    
	    camera.putExtra("camerasensortype", 2);
	    camera.putExtra("autofocus", true);
	    camera.putExtra("fullScreen", false);
	    camera.putExtra("showActionIcons", false);  
	    
	    startActivityForResult(camera, PHOTOHRAPH);
	}
	
	/**
	 * The picked image comes back under PHOTOZOOM.
	 */
	public void chosePic() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, PHOTOZOOM);
	}
		
	/**
	 * Both upload tags end here. The returned image address is passed to the page as
	 * uploadPhotoBack('src'); an empty src means the page is not told.
	 */
	private void handleUpLoadFileToAdWebServer(ApiResult apiResult) {
		if (apiResult.getCode() != 0) {
			PosCommonUtils.showResponseErrorDialog(context, apiResult);
		} else {
			String picAddr = apiResult.getStringValue("src");
			Log.d("Brennan", "picAddr = " + picAddr);
			if (picAddr != null && !picAddr.equals("")) {
				if (webview != null) {
					webview.loadUrl("javascript:uploadPhotoBack('" + picAddr
							+ "')");
				}
			}

		}
	}
	
	/**
	 * Built once; item positions 0 (edit) and 1 (share) must match the cases in onItemClick.
	 */
	private void showTitlePopup(View view) {
		if (mTitlePopup == null) {
			mTitlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mTitlePopup.setItemSelectListener(this);
			mTitlePopup.addItem(new TitleItem("编辑", null));
			mTitlePopup.addItem(new TitleItem("分享", null));
		}
		mTitlePopup.showAt(view, false);
	}
	
	@Override
	public void onItemClick(TitleItem item, int position) {
		switch (position) {
		case 0:
			enterEditH5Page();
			break;
		case 1:
			if(wechatShareDialogH5Page != null)
			{
				wechatShareDialogH5Page.show();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Type "3" opens the cloud store editor and "2" the custom page editor, both in modify mode;
	 * any other type does nothing.
	 */
	private void enterEditH5Page()
	{
		if(mH5PageInfo != null && !TextUtils.isEmpty(mH5PageInfo.getH5type()))
		{
			String h5type = mH5PageInfo.getH5type();
			if(h5type.equals("3"))
			{
				Intent intent = new Intent();
				intent.setClass(_this, CouponCloudStoreActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isModify", true);
				startActivity(intent);
			}
			else if(h5type.equals("2"))
			{
				Intent intent = new Intent();
				intent.setClass(_this, CouponCustomPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isModify", true);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Fetches the page info only when the launch intent reports isSuccess and gives a non-empty
	 * page type.
	 */
	private void checkQueryH5PageInfo()
	{
		Intent intent = getIntent();
		if(intent != null)
		{
			if(intent.getBooleanExtra("isSuccess", false))
			{
				h5PageType = intent.getStringExtra("h5PageType");
				if(!TextUtils.isEmpty(h5PageType))
				{
					queryH5PageInfo();
				}
			}
		}

	}
	
	/**
	 * Turns on the page controls: the "more" icon, the device row with its count (0 when there are
	 * no devices), and a share dialog docked at the bottom. getLogoBitmap is called to start
	 * loading the share logo.
	 */
	private void initH5PageView(H5PageInfo pageInfo)
	{
		mH5PageInfo = pageInfo;
		if(mH5PageInfo != null)
		{
			topBar.setRightImageResource(R.drawable.icon_more);
			topBar.setRightImageMargins(0, 0, 20, 0);
			
			layoutSetDevice.setVisibility(View.VISIBLE);
			int deviceNum = 0;
			if(mH5PageInfo.getIbeacons() != null)
			{
				deviceNum = mH5PageInfo.getIbeacons().size();
			}
			textSetDeviceNum.setText(deviceNum+"");
			
			wechatShareDialogH5Page = new WechatShareChooseDialog(this,
					R.layout.wechat_share_choose_dialog, wechatShareHandlerH5Page);
			wechatShareDialogH5Page.setWidth(dm.widthPixels);
			Window dialogWindow = wechatShareDialogH5Page.getWindow();
			dialogWindow.setWindowAnimations(R.style.TuiTuidialogWindowAnim);
	
			dialogWindow.setGravity(Gravity.BOTTOM);
			getLogoBitmap();
		}
	}

	/**
	 * Asks the image loader for the logo and passes WebViewShareCallback for a later delivery;
	 * when there is no picture URL or the loader returns null, the bundled default icon is
	 * returned.
	 */
	final Bitmap getLogoBitmap() {
		Bitmap logoBitmap = null;
		if(mH5PageInfo != null && !TextUtils.isEmpty(mH5PageInfo.getPicUrl()))
		{
			String logoURL = mH5PageInfo.getPicUrl();
			logoBitmap = mImageDownLoader.loadBitmapWithSize(logoURL, 1, new WebViewShareCallback(this));
		}
		
		if (logoBitmap == null) {
			logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
		}
		return logoBitmap;
	}
	
	final void shareToWXSceneSession(Bitmap bitmap) 
	{

		if (mWxApi == null) {
			mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			mWxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		if (!mWxApi.isWXAppInstalled()) {
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(mH5PageInfo == null || TextUtils.isEmpty(mH5PageInfo.getH5type()))
		{
			return;
		}

		WECHAT_SHARE_FROM = 5;
		WXWebpageObject webpage = new WXWebpageObject();
		String h5type = mH5PageInfo.getH5type();
		String merchantId = myApplication.getUserInfo().getMerchantId();
		if(h5type.equals("3"))
		{
			webpage.webpageUrl = WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantId;
		}
		else if(h5type.equals("2") && !TextUtils.isEmpty(mH5PageInfo.getContent().getLinkURL()))
		{
			String url = mH5PageInfo.getContent().getLinkURL();
			if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
			{
				url = "http://" + url;
			}
			webpage.webpageUrl = url;
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		
		String shopName = settingsForNormal.getString(myApplication
				.getUserInfo().getUserName() + "_o2o_shop_name", "");
		if(h5type.equals("3"))
		{
			msg.title = "我刚刚发现附近有家不错的店，赶快来看看吧！";
			msg.description = shopName;
		}
		else if(h5type.equals("2") && !TextUtils.isEmpty(mH5PageInfo.getContent().getLinkURL()))
		{
			if(!TextUtils.isEmpty(mTitleStr))
			{
				msg.title = mTitleStr;
			}
			else
			{
				msg.title = "";
			}
			msg.description = mH5PageInfo.getMainTitle() + "," + mH5PageInfo.getSubTitle();
		}
		msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(bitmap, WECHAT_SIZE_LIMIT);

		// Rejected when the compressed thumbnail is still over WECHAT_SIZE_LIMIT whole kilobytes
		// (see the example at that field).
		if(msg.thumbData.length/1024 > WECHAT_SIZE_LIMIT)
		{
			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
			return;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = h5type == null ? String.valueOf(System
				.currentTimeMillis()) : h5type
				+ System.currentTimeMillis();
		req.message = msg;
		req.scene = 0;

		mWxApi.sendReq(req);
	}

	/**
	 * Like shareToWXSceneSession but posts to the timeline (scene 1), also refuses when the
	 * installed app reports a support level below the fixed threshold, and puts the main and
	 * subtitle into the title because the timeline shows no description.
	 */
	final void shareToWXTimeline(Bitmap bitmap) 
	{

		if (mWxApi == null) {
			mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			mWxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		if (!mWxApi.isWXAppInstalled()) {
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mWxApi.getWXAppSupportAPI() < 553779201) {
			Toast.makeText(_this, "您安装的微信版本过低，请更新后再分享。", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(mH5PageInfo == null || TextUtils.isEmpty(mH5PageInfo.getH5type()))
		{
			return;
		}

		WECHAT_SHARE_FROM = 5;
		WXWebpageObject webpage = new WXWebpageObject();
		String h5type = mH5PageInfo.getH5type();
		if(h5type.equals("3"))
		{
			String merchantId = myApplication.getUserInfo().getMerchantId();
			webpage.webpageUrl = WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantId;
		}
		else if(h5type.equals("2") && !TextUtils.isEmpty(mH5PageInfo.getContent().getLinkURL()))
		{
			String url = mH5PageInfo.getContent().getLinkURL();
			if(!TextUtils.isEmpty(url) && !url.startsWith("http"))
			{
				url = "http://" + url;
			}
			webpage.webpageUrl = url;
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		
		if(h5type.equals("3"))
		{
			msg.title = "我刚刚发现附近有家不错的店，赶快来看看吧！";
		}
		else if(h5type.equals("2") && !TextUtils.isEmpty(mH5PageInfo.getContent().getLinkURL()))
		{
			msg.title = mH5PageInfo.getMainTitle() + "," + mH5PageInfo.getSubTitle();
		}
		msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(bitmap, WECHAT_SIZE_LIMIT);

		if(msg.thumbData.length/1024 > WECHAT_SIZE_LIMIT)
		{
			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
			return;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = h5type == null ? String.valueOf(System
				.currentTimeMillis()) : h5type
				+ System.currentTimeMillis();
		req.message = msg;
		req.scene = 1;

		mWxApi.sendReq(req);
	}
	
	/**
	 * With no success URL, loads the lottery page with the user name, password hash and merchant
	 * id, each URL-encoded. A success URL that passes isPaysvcHost opens in a new instance of this
	 * activity, so it is written to the static url before startActivity. Any other URL is
	 * discarded.
	 */
	private void shareOKJump()
	{
		if (tuituiShareOkJumpUrl == null || tuituiShareOkJumpUrl.equals("")) {
			url = TUITUI_LOTTERY_URL
					+ "?uuid="
					+ URLEncoder.encode(myApplication.getUserInfo()
							.getUserName())
					+ "&pwd="
					+ URLEncoder.encode(myApplication.getUserInfo()
							.getPasswordHash()) + "&matchid="
					+ URLEncoder.encode(myApplication.getUserInfo().getMerchantId());

			if (webview != null) {
				webview.loadUrl(url);
			}
		} else if (isPaysvcHost(tuituiShareOkJumpUrl)) {
			
			url = tuituiShareOkJumpUrl;
			tuituiShareOkJumpUrl = "";
			startActivity(MachInfoWebViewActivity.class);
		} else {
			tuituiShareOkJumpUrl = "";
		}
	}

	/**
	 * Passes only when the parsed host, lowercased, ends with the service domain suffix including
	 * its leading dot, so a subdomain is required. A link with no parseable host gives false.
	 */
	private static boolean isPaysvcHost(String link) {
		if (link == null) {
			return false;
		}
		String host = Uri.parse(link).getHost();
		return host != null && host.toLowerCase().endsWith(".paysvc.example");
	}

	/**
	 * With no page function, the server is told about the cancelled share with the user name and
	 * password hash. Otherwise the page function is called with no arguments and then cleared.
	 */
	private void shareFailureJump()
	{
		if (tuituiShareFailJumpFunction == null || tuituiShareFailJumpFunction.equals("")) {
			new CommunicationThread(
					device,
					commHandler,
					"tuituiCancleWechatShare",
					myApplication.getUserInfo().getUserName(),
					myApplication.getUserInfo().getPasswordHash()).start();
		} else
		{
			if (webview != null) {
				String functionname = tuituiShareFailJumpFunction;
				functionname += "()";
				webview.loadUrl("javascript:" + functionname);
			}
			tuituiShareFailJumpFunction = "";
		}
	}

	/**
	 * Reads the capture request from the URL parameters args0 to args6: type, source, upload URL,
	 * template URL, width, height and the no-crop flag. It only posts
	 * MESSAGE_UPLOAD_AND_MODIFY_PHOTO with the type to handler. A missing or non-numeric number
	 * throws before the message is sent, but the upload URLs and isNotCrop have already been set.
	 */
	final void openFrontCamera(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				AppLog.logInfo(TAG, "getting camera");
				UrlParams urlParams = new UrlParams(url);
				String typeStr = urlParams.getParam("args0");
				String fromStr = urlParams.getParam("args1");
				picUpLoadUrl = urlParams.getParam("args2");
				picTemplateUrl = urlParams.getParam("args3");
				String widStr = urlParams.getParam("args4");
				String heightStr = urlParams.getParam("args5");
				isNotCrop = TextUtils.equals(urlParams.getParam("args6"), "1");
				AppLog.logInfo(TAG, "typeStr=" + typeStr + "fromStr="
						+ fromStr + "uploadUrl=" + picUpLoadUrl
						+ "picTemplateUrl=" + picTemplateUrl + "widStr="
						+ widStr + "heightStr=" + heightStr);

				uploadPhotoWidth = Integer.parseInt(widStr);
				uploadPhotoHight = Integer.parseInt(heightStr);
				int formInt = Integer.parseInt(fromStr);
				int typeInt = Integer.parseInt(typeStr);

				if (formInt == 0) {
					UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
				} else if (formInt == 1) {
					UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
				} else if (formInt == 2) {
					UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
				} else {
					UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
				}

				Message msg = new Message();
				msg.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
				msg.obj = typeInt;
				if (handler != null) {
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Decodes the file, compresses it to about PHOTO_SIZE_LIMIT kilobytes and Base64-encodes it.
	 * Without picUpLoadUrl the image goes to the default upload command; with it, the URL is sent
	 * as well. An empty path does nothing.
	 */
	private void uploadPicture(String filePath) 
	{
		if (!TextUtils.isEmpty(filePath)) 
		{

			Bitmap bitmap = BitmapFactory.decodeFile(filePath);

			String merchantId = myApplication.getUserInfo().getMerchantId();

			if (picUpLoadUrl == null || picUpLoadUrl.equals("")) 
			{
				byte[] bitmapBytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, PHOTO_SIZE_LIMIT);
				String bitmapStr = Base64Encoder.encode(bitmapBytes, 0, bitmapBytes.length);
				PosCommonUtils.showCancelableProgress(_this,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				new CommunicationThread(device, commHandler,
						"upLoadFileToAdWebServer", merchantId, bitmapStr)
						.start();

			} else {
				byte[] bitmapBytes = PosCommonUtils.compressBitmapToSizeKb(bitmap, PHOTO_SIZE_LIMIT);

				String bitmapStr = Base64Encoder.encode(bitmapBytes, 0,
						bitmapBytes.length);

				PosCommonUtils.showCancelableProgress(_this,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				new CommunicationThread(device, commHandler, "upLoadFileToWebServer",
						merchantId, bitmapStr, picUpLoadUrl).start();
			}
		}
	}

	final boolean checkIsDownloadApkUrl(String url)
	{
		try {
			if(url == null)
			{
				return false;
			}
			if(!url.endsWith(".apk"))
			{
				return false;
			}
			if(!isPaysvcHost("https:" + url.substring(url.lastIndexOf("//"))))
			{
				return false;
			}
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			String realUrl = "https:" + url.substring(url.lastIndexOf("//"));
			AppLog.logDebug(TAG, "checkIsDownloadApkUrl fileName " + fileName + " url " + realUrl);
			new ApkUpdater(_this, device, _this, settingsForNormal).downloadFile(realUrl, fileName, true, false);
			return true;	
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Records the click, then opens the share screen for a result; the answer returns under
	 * REQUEST_SHARE, where the stored jump targets decide what happens next.
	 */
	private void startShareForResult(String title, String content, String ImageUrl,
			String JumpUrl)
	{
		AnalysisLogger.checkInput(_this, "click_rec_friends");
		AppLog.logDebug(TAG, "current url= " + withoutQuery(url));

		Intent intent = new Intent(this, CommonShareDialog.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("jumpUrl", JumpUrl);
		intent.putExtra("image_url", ImageUrl);
		
		startActivityForResult(intent, REQUEST_SHARE);
	}

}
