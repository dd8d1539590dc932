/*
 * Hosts the ad-publishing web pages in a WebView and bridges them to native features. The page
 * calls methods on a JavaScriptInterface registered as yeahkalepos; these post messages to Handler
 * subclasses, start other activities, start CommunicationThread requests, or run work on the UI
 * thread. Network replies come back through handleCommand, which usually answers the page by
 * loading a javascript: URL such as uploadPhotoBack. Photo upload is a chain of activity results:
 * camera or gallery, then a crop screen, then compression, Base64 encoding and a background
 * upload. Many settings are public static fields, so a value set by one page call stays in place
 * until a later call replaces it.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.TargetApi;
import android.content.ContentResolver;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.LocationOverlay;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HttpDownloader;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.WechatShareChooseDialog;
import com.ixdevo.mach.android.widget.clipView.CustomClipView;
import com.ixdevo.mach.android.widget.dialog.ShadeDialog;
import com.ixdevo.mach.android.widget.resizelayout.ResizeRelativeLayout;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The back key, the top bar and the page all step back through doBack. enterCount and
 * subContentIndex decide whether that step goes back in WebView history or finishes the activity.
 */
@TargetApi(7)
public class MachPublishAdWebViewActivity extends MyActivity {

    /**
     * Log tag for the bridge methods' trace lines.
     */
    private String TAG = "MachPublishWebURL";


    /**
     * onCreate compares the launching intent's "from" extra with this value; an equal string sets
     * isFromLedAd.
     */
    public static final String FROM_LED_AD = "0";
    //启动方式
    boolean isFromLedAd = false;

    // 右侧图标的显示文本
    private String strShowText;

    /**
     * Resize message and direction codes. layoutHeight, filled in onCreate, holds the screen
     * height minus the status bar height.
     */
    static final int MSG_RESIZE = 1;
    static final int SMALLER = 2;
    static final int BIGGER = 1;
    private ResizeRelativeLayout rootLayout;
    int layoutHeight = 0;

    /**
     * Hidden in initWindow, but it still gets its listener and background. onResume and the
     * queryTuituiMsgCount reply refresh it.
     */
    private BottomBar bottomBar; // 底部导航栏
    //底部导航栏按钮监听
    private BottomBarListener bottomBarClickListener   ;

    /**
     * Static and shared by every instance. onDestroy sets it to null, which is why the bridge
     * methods and command handlers check it before loading a javascript: URL.
     */
    public static WebView webview;
    /**
     * Created lazily on the first showShadeDialog that needs it, then reused.
     */
    private ShadeDialog shadeDialog;

    //选择照片的界面
    MoreButtonChooseDialog moreButtonChooseDialog;
    /**
     * MIME type for the gallery pick started by chosePic.
     */
    public static final  String IMAGE_UNSPECIFIED = "image/*";
    /**
     * The page's pending file-chooser callback. While it is non-null, openFileChooser drops new
     * requests. The FILE_SELECTED result answers it and resets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes for startActivityForResult. onActivityResult tells the screens apart by these
     * values, so each must stay distinct.
     */
    public final static int FILE_SELECTED=4;
    public static final int NONE = 5;
    public static final int PHOTOHRAPH = 6;
    public static final int PHOTOZOOM = 7;
    public static final int PHOTORESOULT = 8;

    //分享到微信的选择
    WechatShareChooseDialog wechatShareChooseDialog;
    /**
     * Icon URL and bitmap for the next WeChat share. The bitmap is recycled as soon as a share
     * compresses it.
     */
    String wechatShareicoUrl;
    Bitmap wechatIcoBitmap;
    /**
     * Upper bound in KB for the share thumbnail. It is passed to the compressor and checked again
     * after compression.
     */
    private static final int WECHAT_SIZE_LIMIT = 32;
    /**
     * Title, description and target page of the next share, all set by the wechatshare bridge
     * methods.
     */
    private String wechatShareSubject;
    private String wechatShareUnderstanding;
    private String wechatShareJumpUrl;

    //发广告的url
    public static String MACH_PUBLISH_AD_URL = "https://postest2.merchant.example/posweb/adv/index.do";
    //发广告历史的url
    public static String MACH_AD_HIS_URL = "https://postest2.merchant.example/posweb/adv/preview.do";

    static{
        // kk is fixed at 1, so the first case always runs at class load. It replaces both
        // initializer values with the first URL pair before url copies MACH_PUBLISH_AD_URL.
        int kk = 1;
        switch(kk){
            case 1:
                MACH_PUBLISH_AD_URL = "https://pos.merchant.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pos.merchant.example/posweb/adv/preview.do";
                break;
            case 2:
                MACH_PUBLISH_AD_URL = "https://pospre.merchant.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://pospre.merchant.example/posweb/adv/preview.do";
                break;
            case 3:
                MACH_PUBLISH_AD_URL = "https://postest2.merchant.example/posweb/adv/index.do";
                MACH_AD_HIS_URL = "https://postest2.merchant.example/posweb/adv/preview.do";
                break;
        }
    }

    //使用的url
    public static String url = MACH_PUBLISH_AD_URL;

    /**
     * A one-shot title. initWindow shows it when non-empty and then clears it, so the next launch
     * falls back to the default title unless it is set again.
     */
    public static String titleName = "";

    //右侧按钮显示标志   false为不显示，true为显示
    public static String rightButtonVisableFlag = "false";
    //右侧按钮返回的动作函数
    public static String rightButtonReturnFunction = "";
    //右侧按钮返回的动作入参
    public static String rightButtonReturnArgs = "";

    //按钮的显示文本
    public static String rightButtonReturnButtonText = "";

    //微信分享成功后提交的地址
    public static String wechatShareOkJumpUrl = "";

    //上传文件的服务器地址
    public static String picUpLoadUrl = "";

    //模板文件的地址
    public static String picTemplateUrl = "";



    //微信分享失败调用的函数
    public static String wechatShareFailJumpFunction = "";


    //进入子页面的计数
    int enterCount;

    /**
     * 二级页面判断标志
     */
    int subContentIndex;

    //分享到微信接口函数
    private IWXAPI api;


    // 页面头
    TopBar topBar;


    /**
     * handler 的消息类型
     */
    public static int MESSAGE_CHANGE_ICO = 1;
    /**
     * what codes the bridge posts to handler; each names one UI change the handler performs.
     */
    public static int MESSAGE_CHANGE_TITLE = 2;
    public static int MESSAGE_UPLOAD_AND_MODIFY_PHOTO = 3;
    public static int MESSAGE_LEFT_BUTTON_VISIBLE = 4;
    public static int MESSAGE_RIGHT_BUTTON_VISIBLE = 5;
    public static int MESSAGE_WECHAT_SHARE = 6;
    public static int MESSAGE_CHANGE_RIGHT_BUTTON = 7;
    public static int MESSAGE_BACK = 8;
    public static int MESSAGE_CLEAR_ALL_AND_RELOAD = 9;   //清空页面


    /**
     * Icon levels matching the 0 to 3 values that setTopBarRightIco puts in message.obj.
     */
    public static int ICO_TYPE_GREY=0;
    public static int ICO_TYPE_GOLD=1;
    public static int ICO_TYPE_SILVER=2;
    public static int ICO_TYPE_COPPER=3;

    /**
     * 微信分享获取图标的结果
     */
    public static int MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS = 1;
    /**
     * Outcomes reported by the WeChat icon download threads.
     */
    public static int MESSAGE_WECHAT_SHARE_GET_ICO_FAILED  = 2;


    /**
     * 上传照片的分类  0为广告   1为推推
     */
    public static final int UPLOAD_PHOTO_FROM_AD   = 0;
    /**
     * Category codes stored in UPlLOAD_PHOTO_FROM by the uploadPhoto overloads.
     */
    public static final int UPLOAD_PHOTO_FROM_TUITUI   = 1;

    /**
     * 上传照片的分类  0为广告   1为推推,2为O2O
     */
    public static final int UPLOAD_PHOTO_FROM_O2O   = 2;

    /**
     * Static, so it keeps the category from the last multi-argument uploadPhoto call. The
     * one-argument overload leaves it unchanged.
     */
    public static int UPlLOAD_PHOTO_FROM   = UPLOAD_PHOTO_FROM_AD;
    /**
     * 上传照片压缩后的大小上限(KB)
     */
    private final int PHOTO_SIZE_LIMIT = 300;

    //上传照片的宽度和高度,没有时,设置为0
    private double uploadPhotoWidth = 0;
    /**
     * Crop size requested by the page. Only when both values are above 0 does onActivityResult use
     * the custom crop screen with this size; the other uploadPhoto overloads reset both to 0.
     */
    private double uploadPhotoHight = 0;

    //是否已处理过返回
    boolean isHanlerBack = false;

    /**
     * Wires the top bar, bottom bar, resize listener and WebView, then starts loading url behind a
     * cancelable progress dialog. The JS bridge, clients and listeners are all attached before
     * loadUrl, so the first page can already call into yeahkalepos and its navigation goes through
     * MachPublishAdWebViewClient.
     */
    public void initWindow() {
        topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setActionListener(new PublishAdTopBarListener(this));
        // photoHandler is a field initializer, so it is already set when onCreate reaches here.
        // The dialog reports the camera-or-gallery choice through it.
        moreButtonChooseDialog = new MoreButtonChooseDialog(this, R.layout.select_photo_choose_dialog,photoHandler);
        moreButtonChooseDialog.getWindow().setGravity(Gravity.BOTTOM);

        bottomBar =  (BottomBar) this.findViewById(R.id.bottomBar);
        // The bar stays hidden on this screen but keeps a listener, so a later setVisibility call
        // would make it usable at once.
        bottomBar.setVisibility(View.GONE);

        bottomBarClickListener = new PublishAdBottomBarListener(this);
        bottomBar.setListener(bottomBarClickListener);
        bottomBar.setTransactionBackground(R.drawable.index_publish_ad_pressed);
        rootLayout = (ResizeRelativeLayout)findViewById(R.id.rootLayout);
        rootLayout.setSizeChangeListener(new PublishAdResizeListener(this));

        // Consumes the one-shot title. Example: titleName "A" shows "A" and leaves titleName "",
        // so the next open shows the default title.
        if (titleName != null && (!titleName.equals(""))) {
            topBar.setTitle(titleName);
            titleName = "";
        } else {
            topBar.setTitle("发布广告");
        }

        webview = (WebView) this.findViewById(R.id.webview);
        // The page reaches the JavaScriptInterface methods below through the global object named
        // yeahkalepos.
        webview.addJavascriptInterface(new JavaScriptInterface(), "yeahkalepos");
        webview.requestFocus();
        // A fresh page starts with no history to go back to, so the back key finishes the
        // activity.
        subContentIndex = CONTENT_CANNOT_GO_BACK;

        webview.getSettings().setDatabaseEnabled(true);
        // A private app directory, used as the WebView geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(dir);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MachPublishAdWebViewClient(this));
        webview.setDownloadListener(new PublishAdDownloadListener(this));
        PosCommonUtils.showCancelableProgress(context,getString(R.string.query_title),getString(R.string.query_content));
        webview.loadUrl(url);
        // JavaScript is switched on in the same UI-thread pass as loadUrl, before the page can
        // run.
        webview.getSettings().setJavaScriptEnabled(true);
        // The share dialog reports the chat-or-timeline choice through wechatShareDialogHandler.
        wechatShareChooseDialog = new WechatShareChooseDialog(this, R.layout.publish_ad_wechat_share_choose_dialog,wechatShareDialogHandler);
        wechatShareChooseDialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * Display size in pixels, read in onCreate. showShadeDialog uses it to size the overlay to the
     * full screen.
     */
    public DisplayMetrics dm ;

    /**
     * Handler given to the bottom bar code.
     */
    Handler mHandler = new PublishAdBottomBarHandler(this);

    /**
     * 处理js调用的界面消息
     */
    Handler handler = new PublishAdMessageHandler(this);


    /**
     * Receives the result of the photo source dialog.
     */
    private Handler photoHandler = new PublishAdPhotoHandler(this);

    /**
     * Receives the chat-or-timeline choice from the share dialog.
     */
    private Handler wechatShareDialogHandler  = new PublishAdShareHandler(this);


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the launch source, measures the screen, registers the WeChat API, builds the
        // window, and then shows the WeChat Pay overlay if needed.
        Log.d("LEE","MachPublishAdWebViewActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mach_publish_ad_webview);

        Intent intent = this.getIntent();

        if(intent != null){
            Bundle bundle1 = intent.getExtras();
            if(bundle1 != null ) {
                String from = bundle1.getString("from");

                // Any other value, or a missing extra, leaves isFromLedAd false.
                if (from != null && from.equals(FROM_LED_AD)) {
                    isFromLedAd = true;
                }
            }
        }

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1920 px tall screen with a 72 px status bar gives layoutHeight 1848.
        layoutHeight = getLayoutHeight();

        // Both the share calls and isWXAppInstalled go through this api object, so it must be
        // registered before any share.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        initWindow();

        // Runs after dm is filled, because the overlay is sized from dm's width and height.
        showShadeDialog();
    }


    /**
     * 需要检查微信支付开通情况且未开通时，展示提示遮罩
     */
    private void showShadeDialog(){
        // The overlay shows only when the intent asked for the check with needCheckWePayOpen and
        // checkMerchIsOpenPay reports false. Its exit is handled by PublishAdExitHandler.
        Intent intent = this.getIntent();
        if(intent != null && intent.getBooleanExtra("needCheckWePayOpen", false) && !checkMerchIsOpenPay()){
            if (shadeDialog == null) {
                shadeDialog = new ShadeDialog(this,new PublishAdExitHandler(this));
                shadeDialog.setWidth(dm.widthPixels);
                shadeDialog.setHeight(dm.heightPixels);
                shadeDialog.setHint(getString(R.string.please_complete_wechat));
            }
            // Calling this again while the overlay is up does not stack a second one.
            if (shadeDialog != null && !shadeDialog.isShowing()) {
                shadeDialog.show();
            }
        }
    }


    /**
     * 针对子页面的一些处理操作,如goback
     */
    public void doSubContentBack() {
        // Steps one page back and asks the page to refresh with freshpage(). enterCount counts
        // down the sub-pages; once it reaches 0 the next back finishes. Example: enterCount 2
        // becomes 1 and stays CAN_GO_BACK. enterCount 1 becomes 0 and switches to CANNOT_GO_BACK.
        // A count already at 0 becomes -1 and is clamped to 0.
        if (webview.canGoBack()) {
            enterCount--;
            subContentIndex = CONTENT_CAN_GO_BACK;
            webview.goBack();
            loadJsFunction();
            if(enterCount <= 0){
                enterCount = 0;
                subContentIndex = CONTENT_CANNOT_GO_BACK;
            }
        }
        else {
            // With no history left, back leaves the screen.
            subContentIndex = CONTENT_CANNOT_GO_BACK;
            //返回到首页面
            _this.finish();
        }
    }



    /**
     * Asks the current page to run its freshpage() function. Any exception is printed and ignored,
     * so a failed refresh never blocks navigation.
     */
    private void loadJsFunction(){
        try{
            webview.loadUrl("javascript:freshpage()");
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Runs the page function stored by settopbarrightbuttonvisible with its one argument quoted.
     * Example: function "save" and args "3" load javascript:save('3').
     */
    final void doRightBtnClick(){
        if(webview != null){
            webview.loadUrl("javascript:"+rightButtonReturnFunction+"('"+rightButtonReturnArgs+"')");
        }
    }


    /**
     * Shared exit path. In sub-content it steps back through history; otherwise it finishes.
     */
    final void doBack(){
        if (subContentIndex == CONTENT_CAN_GO_BACK) {
            doSubContentBack();
        } else {
            _this.finish();
        }
    }

    /**
     * Returns true for every key code, so no key reaches the default handling and back never falls
     * through to the system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
        }
        return true;
    }

    /**
     * Required by the base class; nothing on this screen routes clicks here.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The shared static webview is nulled after destroy, and every later javascript: call checks
     * for null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped before destroy so no page work runs against a destroyed view.
        webview.stopLoading();
        webview.destroy();
        webview = null;  //将WebView对象置为空
    }


    /**
     * Dispatches CommunicationThread replies by tag. Each branch checks the reply code and either
     * updates the page or native state, or shows the server error.
     */
    @Override
    public  void handleCommand(ApiResult cmd) {

        if (cmd.matchesTag("queryNetPreordainOrder")) {
            handleQueryNetPreordainOrder(cmd);
        }
        else if(cmd.matchesTag("upLoadFileToAdWebServer")){
            handleUpLoadFileToAdWebServer(cmd);
        }
        else if (cmd.matchesTag("checkMachHaveAdHis")) {
            // On success it switches the static url to the history page, so later launches of this
            // activity also open the history page. The load is marked CAN_GO_BACK so back returns
            // to the previous page.
            int returnCode = cmd.getCode();
            if (returnCode == 0) {
                url = MACH_AD_HIS_URL;
                if(webview != null){
                    subContentIndex = CONTENT_CAN_GO_BACK;
                    webview.loadUrl(url);
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(this,cmd);
            }
        }
        else if(cmd.matchesTag("leshuaCreateLeposOrder")){
            hanleLeshuaCreateLeposOrder(cmd);
        }
        else if (cmd.matchesTag("queryTuituiMsgCount")) {
            // Refreshes the bottom bar for the current sequence.
            bottomBar.setActivity(_this, myApplication.getSequence());
        }
        else if (cmd.matchesTag("upLoadFileToWebServer")) {
            // Uploads to a custom URL reply in the same shape as the default ad upload, so both
            // share one handler.
            handleUpLoadFileToAdWebServer(cmd);
        }else if(cmd.matchesTag("UpdateLedDataAndGetRunInfo")){
            // Code 0 offers a finish-or-continue choice. -2 is shown as a network error. Any other
            // code offers to go and connect the device.
            int returnCode = cmd.getCode();
            if(returnCode == 0) {
                 new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
                        new PublishAdBackHandler(this), "提示", null, "已同步到商惠宝，如需发布广告/商品，请点【继续发布】", "确定", "继续发布").show();
            }
            else if(returnCode == -2){
                // A generic network message is used unless both the error tip and the error
                // message are present. If either is empty, the server text is not shown.
                if( (TextUtils.isEmpty(cmd.getErrorTip()) || TextUtils.isEmpty(cmd.getErrorMessage()))){
                    PosCommonUtils.showTitledDialog(context,"网络错误，请稍后再试！");
                }
                else{
                    PosCommonUtils.showResponseErrorDialog(context, cmd);
                }
            }else{
                new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_and_long_text,
                        new PublishAdDeviceHandler(this), "商惠宝提示", "您还未连接商惠宝终端", "1、如您已有商惠宝，请去商户管理-连接机具-商惠宝连接进行连接操作；\n2、如无商惠宝，请联系代理商或刷宝客服。", "连接", "返回").show();
            }
    }
}

    /**
     * Second step of the pay chain. On success with a result bean, it stores the payment order id
     * and merchant id in the transaction data and the device, then opens the card and password
     * screen. A null bean or a non-zero code shows the server error and stays here.
     */
    private void hanleLeshuaCreateLeposOrder(ApiResult model){
        if(model.getCode() == 0) {
            LeshuaCreateLeposOrderResultBean leshuaCreateLeposOrderResultBean =  (LeshuaCreateLeposOrderResultBean)model.getModel();


            if(leshuaCreateLeposOrderResultBean != null){
                myApplication.getTransactionData().setMerchantOrderNo(leshuaCreateLeposOrderResultBean.getPayorder_id());
                myApplication.getTransactionData().setBatchNumber(leshuaCreateLeposOrderResultBean.getMerchant_id());
                device.setLeposMachId(leshuaCreateLeposOrderResultBean.getMerchant_id());
                device.setLeposMachOrderId(leshuaCreateLeposOrderResultBean.getPayorder_id());
            }
            else{
                PosCommonUtils.showResponseErrorDialog(_this,model);
                return;
            }
            startActivity(ReadCardAndPasswordActivity.class);
        }
        else{
            PosCommonUtils.showResponseErrorDialog(_this,model);
        }
    }


    /**
     * Hands the uploaded image address back to the page through uploadPhotoBack. A null or empty
     * src, or a destroyed webview, ends silently with no page callback.
     */
    private void handleUpLoadFileToAdWebServer(ApiResult cmd) {
        int returnCode = cmd.getCode();
        if (returnCode == 0) {
            String src = cmd.getStringValue("src");
            if(src != null && (!src.equals("")) && webview != null){
                webview.loadUrl("javascript:uploadPhotoBack('"+src+"')");
            }
        } else {
            PosCommonUtils.showResponseErrorDialog(context, cmd);
        }



    }

    /**
     * First step of the pay chain started by changeToPayContent. It parses amounts in fen and
     * stores the goods, amount and order ids on the device, then requests leshuaCreateLeposOrder,
     * whose reply comes back to hanleLeshuaCreateLeposOrder. A null or non-numeric amount or
     * product_amount shows a system failure before the device is touched.
     */
    private void handleQueryNetPreordainOrder(ApiResult cmd) {
        int returnCode = cmd.getCode();
        if (returnCode == 0) {
            String merchant_order_id = cmd.getStringValue("merchant_order_id");
            String amount = cmd.getStringValue("amount");
            String pay_order_id = cmd.getStringValue("pay_order_id");
            String product_amount = cmd.getStringValue("product_amount");
            String product_name = cmd.getStringValue("product_name");
            String product_desc = cmd.getStringValue("product_desc");
            int amountInt = 0;
            int transferAmount;
            int payAmount;
            try{
                // The transfer amount is always 0 here, so the transfer deep amount (times 10) is
                // also 0.
                transferAmount = Integer.parseInt("0");
                payAmount = Integer.parseInt(amount);

                amountInt = Integer.parseInt(product_amount);
            }
            catch (Exception e){
                PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                return;
            }
            device.setGoodsName(product_name);
            device.setGoodsDetail(product_desc);

            // 设置支付金额
            device.setAmount(amountInt);
            // Example: product_amount "1250" gives amountInt 1250, and the displayed string comes
            // from formatFenToYuan(1250).
            device.setAmountString(PosCommonUtils.formatFenToYuan(amountInt));
            device.setMachOrderID(merchant_order_id);

            device.setTransferAmount(transferAmount);
            device.setTransferDeepAmount(transferAmount*10);


            device.setPayAmount(payAmount);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmount));

            device.setLeshuaPayOrderId(pay_order_id);
            // The transaction is charged the pay amount, not the product amount. These come from
            // separate fields and can differ.
            myApplication.getTransactionData().setAmountCents(device.getPayAmount());
            USAGE_TYPE =  USAGE_TYPE_APPLICATION_TRANSACTION;
            PosCommonUtils.showCancelableProgress(this,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
            new CommunicationThread(device,commHandler,"leshuaCreateLeposOrder").start();
        } else {
            PosCommonUtils.showResponseErrorDialog(context, cmd);
        }
    }


    /**
     * Refreshes the Bluetooth connection state and the bottom bar each time the screen comes back
     * into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        manageBlutoothConnection(4,null);
        bottomBar.setActivity(_this, myApplication.getSequence());
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first switch answers the web file chooser for any result code, so the page always
        // gets a value: null on cancel or on no data. The second switch handles the photo chain
        // only when the result is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECTED:
                // No pending chooser means this result has no page to answer.
                if (null == mUploadMessage)
                {
                    return;
                }
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                // Cleared so the next openFileChooser call is accepted.
                mUploadMessage = null;
                break;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Reads the file openCamera told the camera to write. It must use the same temp.jpg
            // name under external storage.
            case PHOTOHRAPH:
                // 拍照保存的临时文件
               File photo = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                Intent cropIntentPhoto;
                // A size from the 6-argument uploadPhoto selects the custom crop screen. Its
                // static design size and drawEnabled flag are set before the activity starts.
                if(uploadPhotoWidth > 0 && uploadPhotoHight>0){
                    CustomClipView.designWidth = uploadPhotoWidth;
                    CustomClipView.designHeight = uploadPhotoHight;
                    CustomClipView.drawEnabled = true;
                    cropIntentPhoto = new Intent(this, CustomCommonClipViewActivity.class);
                }
                else{
                    cropIntentPhoto = new Intent( this, CommonClipViewActivity.class);
                }
                cropIntentPhoto.putExtra("path", photo.getAbsolutePath());
                startActivityForResult(cropIntentPhoto, PHOTORESOULT);
                break;
            // A URI with an authority is resolved to a file path through the MediaStore DATA
            // column. A URI without one uses its own path.
            case PHOTOZOOM:
                if(data != null ){
                    Uri uri_data = data.getData();
                    if(!TextUtils.isEmpty(uri_data.getAuthority())){
                        ContentResolver cr = this.getContentResolver();

                        Cursor cursor = cr.query(uri_data,new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);

                        // A null cursor, an empty result, or a missing DATA column all end with a
                        // "not found" toast and no crop screen.
                        if(cursor == null){
                            Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }else if(!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) < 0){
                            cursor.close();
                            Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        cursor.close();
                        Intent cropIntentPhoto2;

                        if(uploadPhotoWidth > 0 && uploadPhotoHight>0){
                            CustomClipView.designWidth = uploadPhotoWidth;
                            CustomClipView.designHeight = uploadPhotoHight;
                            // From the gallery, drawEnabled is false, unlike the camera path,
                            // which sets it true.
                            CustomClipView.drawEnabled = false;
                            cropIntentPhoto2 = new Intent(this, CustomCommonClipViewActivity.class);
                        }
                        else{
                            cropIntentPhoto2 = new Intent( this, CommonClipViewActivity.class);
                        }

                        cropIntentPhoto2.putExtra("path",path);
                        startActivityForResult(cropIntentPhoto2, PHOTORESOULT);

                    }else{
                        Intent cropIntentPhoto2;
                        if(uploadPhotoWidth > 0 && uploadPhotoHight>0){
                            CustomClipView.designWidth = uploadPhotoWidth;
                            CustomClipView.designHeight = uploadPhotoHight;
                            CustomClipView.drawEnabled = false;
                            cropIntentPhoto2 = new Intent(this, CustomCommonClipViewActivity.class);
                        }
                        else{
                            cropIntentPhoto2 = new Intent(this, CommonClipViewActivity.class);
                        }
                        cropIntentPhoto2.putExtra("path",uri_data.getPath());
                        startActivityForResult(cropIntentPhoto2, PHOTORESOULT);
                    }
                }
                break;
            // Decodes the cropped file from the result's path extra, compresses it to about
            // PHOTO_SIZE_LIMIT KB, Base64-encodes it and uploads it in the background. The reply
            // tag depends on whether the page supplied an upload URL.
            case PHOTORESOULT:
                // 裁剪完成后上传图片
                if(data != null){
                    Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("path"));
                    String LoginName = myApplication.getUserInfo().getUserName();

                    // A non-empty picUpLoadUrl sends to that address with tag
                    // upLoadFileToWebServer. Otherwise the fixed ad upload tag is used.
                    // handleCommand routes both tags to the same handler.
                    if(picUpLoadUrl != null && (!picUpLoadUrl.equals(""))){
                        byte[] compressBitmapToSizeKb2 = PosCommonUtils.compressBitmapToSizeKb(bitmap, PHOTO_SIZE_LIMIT);
                        String merData2 = Base64Encoder.encode(compressBitmapToSizeKb2, 0, compressBitmapToSizeKb2.length);
                        PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                        new CommunicationThread(device, commHandler, "upLoadFileToWebServer",LoginName,merData2,picUpLoadUrl).start();
                    }
                    else {
                        byte[] compressBitmapToSizeKb = PosCommonUtils.compressBitmapToSizeKb(bitmap, PHOTO_SIZE_LIMIT);

                        String merData = Base64Encoder.encode(compressBitmapToSizeKb, 0, compressBitmapToSizeKb.length);
                        PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                        new CommunicationThread(device, commHandler, "upLoadFileToAdWebServer",LoginName,merData).start();
                    }
                }


                break;
            default:
                break;
        }
    }



    /**
     * 拍照获取图片
     */
    public void openCamera() {
        // Each capture overwrites temp.jpg in the external storage root. The PHOTOHRAPH result
        // reads it back from there.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(cameraIntent, PHOTOHRAPH);

    }




    /**
     * 选择图片裁剪
     */
    public void chosePic() {
        // The result returns as PHOTOZOOM, and onActivityResult turns it into a crop request.
        Intent galleryIntent = new Intent(
                Intent.ACTION_PICK, null);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(galleryIntent, PHOTOZOOM);
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Passes the image as intent data rather than the path extra used in onActivityResult.
        // CLEAR_TOP is set on the crop intent.
        Intent intent = new Intent(this, CommonClipViewActivity.class);
        intent.setDataAndType(uri, "image/jpeg");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * Screen height minus status bar height, in pixels. If the status bar lookup fails, it returns
     * the full screen height.
     */
    private int getLayoutHeight(){
        int statusBarHeight = getStatusBarHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return (screenHeight-statusBarHeight);
    }
    /**
     * Looks up the status_bar_height dimension id in the platform's internal resource class by
     * reflection, then converts it to pixels. Any failure along the way is printed and gives 0.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * JS接口实现类
     * 需要增加内容只需要进行增加需要输出的内容即可,如果有传入参数
     * 则需要处理UI线程的调用
     *
     */
    final class JavaScriptInterface {
        /**
         * Package-visible reference to the activity, for the objects handed this bridge such as
         * the dialog handlers below.
         */
        final MachPublishAdWebViewActivity outer = MachPublishAdWebViewActivity.this;

        /**
         * 手机绑定页面
         */
        @JavascriptInterface
        public void yeahkaposbinddevice(String userName) {
            // Starts device binding for the given user. It clears the merchant id on both the
            // device and the user info, sets bindType to 1 and opens the bind list.
            Log.d(TAG, "yeahkaposbinddevice url = " + url);

            device.setUserName(userName);
            device.setMerchantId("");
            myApplication.getUserInfo().setMerchantId("");
            myApplication.getUserInfo().setUserName(userName);
            bindType = 1;
            startActivity(MachBindLeposDeviceListActivity.class);
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void backWindow() {
            // Closes the screen directly, without stepping back through page history.
            Log.d(TAG, "backWindow ");
            _this.finish();
        }


        /**
         * 上传照片
         */
        @JavascriptInterface
        public void uploadPhoto(int in) {
            // Resets the crop size and both URLs so settings from an earlier call do not carry
            // over. handler receives in as message.obj to carry out the upload-and-modify step.
            Log.d(TAG, "uploadPhoto1 ");
            uploadPhotoWidth = 0;
            uploadPhotoHight = 0;
            picUpLoadUrl = "";
            picTemplateUrl = "";
            Message message = new Message();
            message.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
            message.obj = in;
            if(handler != null){
                handler.sendMessage(message);
            }
        }


        /**
         * 来源的接口
         * @param in
         * @param from  上传图片的来源,0为广告 1为推推
         */
        @JavascriptInterface
        public void uploadPhoto(int in,int from) {
            Log.d(TAG, "uploadPhoto2 ");
            uploadPhotoWidth = 0;
            uploadPhotoHight = 0;
            picUpLoadUrl = "";
            picTemplateUrl = "";

            // Only 0 selects the ad category; every other value, including 2, selects tuitui in
            // this overload.
            if(from == 0) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
            }
            else if(from == 1) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }
            else{   //默认为推推的样式
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }

            Message message = new Message();
            message.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
            message.obj = in;
            if(handler != null){
                handler.sendMessage(message);
            }
        }


        /**
         * 上传照片到指定的服务器地址
         */
        @JavascriptInterface
        public void uploadPhoto(int in, int from,String picUpLoadUrlValue) {
            Log.d(TAG, "uploadPhoto3 ");
            uploadPhotoWidth = 0;
            uploadPhotoWidth = 0;
            uploadPhotoHight = 0;
            // A non-empty upload URL sends the cropped photo there in onActivityResult. A null or
            // empty one falls back to the default ad upload.
            picUpLoadUrl = picUpLoadUrlValue;
            picTemplateUrl = "";

            if(from == 0) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
            }
            else if(from == 1) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }
            else if(from == 2){
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
            }
            else{   //默认为推推的样式
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }

            Message message = new Message();
            message.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
            message.obj = in;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }


        /**
         * 上传照片到指定的服务器地址,带模板地址
         */
        @JavascriptInterface
        public void uploadPhoto(int in, int from,String picUpLoadUrlValue,String picTemplateUrlValue) {
            Log.d(TAG, "uploadPhoto4 ");
            uploadPhotoWidth = 0;
            uploadPhotoHight = 0;
            picUpLoadUrl = picUpLoadUrlValue;
            // The template URL is kept in the static picTemplateUrl until the next uploadPhoto
            // call resets or replaces it.
            picTemplateUrl = picTemplateUrlValue;

            if(from == 0) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
            }
            else if(from == 1) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }
            else if(from == 2){
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
            }
            else{   //默认为推推的样式
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }
            Message message = new Message();
            message.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
            message.obj = in;
            if(handler != null){
                handler.sendMessage(message);
            }
        }


        /**
         * 上传照片到指定的服务器地址,带模板地址和裁剪的宽高
         */
        @JavascriptInterface
        public void uploadPhoto(int in, int from,String picUpLoadUrlValue,String picTemplateUrlValue,double x,double y) {
            Log.d(TAG, "uploadPhoto5 ");
            // Both values must be above 0 to get the custom crop screen. Example: x 640 and y 320
            // open it with that design size, while x 640 and y 0 use the plain crop screen.
            uploadPhotoWidth = x;
            uploadPhotoHight = y;
            picUpLoadUrl = picUpLoadUrlValue;
            picTemplateUrl = picTemplateUrlValue;

            if(from == 0) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_AD;
            }
            else if(from == 1) {
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }
            else if(from == 2){
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_O2O;
            }
            else{   //默认为推推的样式
                UPlLOAD_PHOTO_FROM = UPLOAD_PHOTO_FROM_TUITUI;
            }

            Message message = new Message();
            message.what = MESSAGE_UPLOAD_AND_MODIFY_PHOTO;
            message.obj = in;
            if(handler != null){
                handler.sendMessage(message);
            }
        }








        /**
         * 跳转到签单页面
         */
        @JavascriptInterface
        public void changeToSighnContent() {
            Log.d(TAG, "changeToSighnContent ");
            // Marks the flow as a signature before opening the autograph screen.
            USAGE_TYPE = USAGE_TYPE_MICROFINANCE_SIGNATURE;
            startActivity(IncomeInputAutographActivity.class);
        }

        /**
         * 跳转到支付页面
         */
        @JavascriptInterface
        public void changeToPayContent(String orderId) {
            // Starts the pay chain. It records the order id, shows progress, and requests
            // queryNetPreordainOrder, whose reply reaches handleQueryNetPreordainOrder.
            Log.d(TAG, "changeToPayContent ");

            APPLICATION_FROM = 2;
            USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;
            device.setQueryPreordainOrderID(orderId);
            PosCommonUtils.showCancelableProgress(_this,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
            new CommunicationThread(device,commHandler,"queryNetPreordainOrder").start();
        }




        /**
         * 设置右侧图标  js调用
         * @param type
         * @param in
         * @param showText
         */
        @JavascriptInterface
        public void setTopBarRightIco(String type, int in, String showText) {
            // Only type "microfinance" sends a message. For in from 0 to 3, obj carries that icon
            // level. Any other in value still sends MESSAGE_CHANGE_ICO, but with obj null.
            // showText is kept in strShowText.
            Log.d(TAG, "setTopBarRightIco ");
            strShowText = showText;
            if(type.equals("microfinance"))
            {
                Message message = new Message();
                message.what = MESSAGE_CHANGE_ICO;
                if(in == 0){
                    message.obj = 0;
                }
                else if(in == 1){
                    message.obj = 1;
                }
                else if(in == 2){
                    message.obj = 2;
                }
                else if(in == 3){
                    message.obj = 3;
                }

                if(handler != null){
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * 设置标题栏 js调用
         * @param title   标题
         */
        @JavascriptInterface
        public void setTopBarTitle(String title) {
            // The title change goes through handler instead of touching the top bar from this
            // call.
            Log.d(TAG, "setTopBarTitle ");
            Message message = new Message();
            message.what = MESSAGE_CHANGE_TITLE;
            message.obj = title;
            if(handler != null){
                handler.sendMessage(message);
            }
        }

        /**
         * 弹出提示 js调用
         * @param message   输入的消息内容
         */
        @JavascriptInterface
        public void alertInfo(String message) {
            // Shows the page's text in a titled dialog.
            Log.d(TAG, "alertInfo="+message);
            PosCommonUtils.showTitledDialog(_this, message);
        }

        /**
         * 设置标题栏左侧按钮是否可见 js调用
         * @param flag   标识
         */
        @JavascriptInterface
        public void setTopBarLeftButtonVisible(boolean flag) {
            // The flag travels as a boxed Boolean in message.obj.
            Log.d(TAG, "setTopBarLeftButtonVisible ");
            Message message = new Message();
            message.what = MESSAGE_LEFT_BUTTON_VISIBLE;
            message.obj = flag;
            if(handler != null){
                handler.sendMessage(message);
            }
        }

        /**
         * 设置标题栏右侧按钮是否可见 js调用
         * @param flag   标识
         */
        @JavascriptInterface
        public void setTopBarRightButtonVisible(boolean flag) {
            // Same shape as the left-button call, with its own what code.
            Log.d(TAG, "setTopBarRightButtonVisible ");
            Message message = new Message();
            message.what = MESSAGE_RIGHT_BUTTON_VISIBLE;
            message.obj = flag;
            if(handler != null){
                handler.sendMessage(message);
            }
        }
        /**
         * 弹出确定框 js调用
         * @param message   确定框的消息内容
         */
        @JavascriptInterface
        public void alertInfoConfirm(final String message) {
            Log.d(TAG, "alertInfoConfirm ");
            // The page calls on the bridge thread: the dialog and its handler are made on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // A text under 10 characters goes in the dialog's second slot with
                    // PublishAdJsAlertOkHandler. Longer or null text goes in the third slot with
                    // JsConfirmOkHandler. Example: "OK?" takes the first branch.
                    if(message != null && message.length() < 10){
                        new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
                                new PublishAdJsAlertOkHandler(JavaScriptInterface.this), "提示",message,null, "确定", "取消").show();
                    }
                    else{
                        new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
                                new JsConfirmOkHandler(JavaScriptInterface.this), "提示",null,message, "确定", "取消").show();
                    }
                }
            });
        }

        /**
         * Shows a fixed-layout dialog whose buttons report to a JsInterfaceHandler built on this
         * bridge.
         */
        @JavascriptInterface
        public void showotoprogressdlg() {
            Log.d(TAG, "showotoprogressdlg ");
            new CommonChooseDialog(_this, R.layout.online_direct_marketing_not_pass_validate,
                       new JsInterfaceHandler(this)).show();
        }




        /**
         * 微信分享
         * @param subject    分享的主题
         * @param understanding  分享的了解
         * @param icoUrl  图片的链接地址
         * @param jumpUrl  跳转的url
         */
        @JavascriptInterface
        public void wechatshare(String subject, String understanding,String icoUrl,String jumpUrl) {
            // Stores the share content and clears the success URL and failure function, so a
            // previous share's follow-up cannot fire. The icon thread then fetches the thumbnail
            // before a share can be sent.
            Log.d(TAG, "wechatshare ");
            wechatShareSubject = subject;
            wechatShareUnderstanding = understanding;
            wechatShareicoUrl = icoUrl;
            wechatShareJumpUrl = jumpUrl;
            wechatShareOkJumpUrl = "";
            wechatShareFailJumpFunction = "";

            WechatShareIcoThread wechatShareIcoThread = new WechatShareIcoThread(this);
            wechatShareIcoThread.start();
        }

        /**
         * 微信分享
         * @param subject    分享的主题
         * @param understanding  分享的了解
         * @param icoUrl  图片的链接地址
         * @param jumpUrl  跳转的url
         * @param wechatShareOkJumpUrlValue  微信分享成功跳转的url
         * @param wechatShareFailJumpFunctionValue  微信分享失败返回调用的函数
         */
        @JavascriptInterface
        public void wechatshare(String subject, String understanding,String icoUrl,String jumpUrl,String wechatShareOkJumpUrlValue,String wechatShareFailJumpFunctionValue) {
            // Same as the four-argument share, but it keeps the success URL and failure function
            // and fetches the icon with WechatShareIcoRetryThread.
            wechatShareSubject = subject;
            wechatShareUnderstanding = understanding;
            wechatShareicoUrl = icoUrl;
            wechatShareJumpUrl = jumpUrl;
            wechatShareOkJumpUrl = wechatShareOkJumpUrlValue;
            wechatShareFailJumpFunction = wechatShareFailJumpFunctionValue;
            WechatShareIcoRetryThread  wechatShareIcoRetryThread = new WechatShareIcoRetryThread(this);
            wechatShareIcoRetryThread.start();
        }

        /**
         * 初始化右侧按钮  js调用
         * @param isVisibleFlag     是否可见
         * @param functionName      函数名
         * @param functionArgs      函数参数
         * @param showButtonText    按钮的显示文本
         */
        @JavascriptInterface
        public void settopbarrightbuttonvisible(String isVisibleFlag, String functionName, String functionArgs,String showButtonText) {
            // Stores the button's visibility text, callback name, argument and label in static
            // fields. doRightBtnClick later reads the name and argument; handler applies the rest.
            rightButtonVisableFlag = isVisibleFlag;
            rightButtonReturnFunction = functionName;
            rightButtonReturnArgs = functionArgs;
            rightButtonReturnButtonText = showButtonText;

            Message message = new Message();
            message.what = MESSAGE_CHANGE_RIGHT_BUTTON;
            if(handler != null){
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void call(final String phone) {
            // As alertInfoConfirm: the dialog is made on the UI thread, not the bridge thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The number is shown for confirmation and handed with this bridge to
                    // JsCallPhoneHandler.
                    new CommonChooseDialog(_this, R.layout.choose_dialog_with_title,
                            new JsCallPhoneHandler(JavaScriptInterface.this,phone), "提示",null,"您确定要拨打电话："+phone, "确定", "取消").show();
                }
            });
        }


        /**
         *  点击返回按钮
         */
        @JavascriptInterface
        public void back() {
            // Only the first call acts while isHanlerBack is false. Repeated calls from the page
            // are dropped until the flag is cleared, and the progress dialog blocks the screen
            // meanwhile.
            if(isHanlerBack == false){
                isHanlerBack = true;
                //禁止 界面重复被使用
                PosCommonUtils.showCancelableProgress(context,getString(R.string.deal_with_title),getString(R.string.deal_with_content));
                Message message = new Message();
                message.what = MESSAGE_BACK;
                if(handler != null){
                    handler.sendMessage(message);
                }
            }
        }



        @JavascriptInterface
        public void changetomylocationmap() {
            // Opens the map with an empty name and description and -1 for both coordinates.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("name","");
            bundle.putString("desc","");
            bundle.putDouble("x", -1);
            bundle.putDouble("y",-1);

            intent.setClass(_this, LocationOverlay.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }




        @JavascriptInterface
        public void changetotrcodeview(String shopIconUrl,String shopName,String shopTel,String shopAddr,String shopTrCode) {

            // The shop icon is saved as the user name plus _shop_ico.png in the o2o folder. This
            // happens before the QR code screen starts, and only when the page gives a non-empty
            // URL.
            String shopIconDir = PosCommonUtils.getStorageDir(context,".lepos").getAbsolutePath()+"/o2o/";

            if(shopIconUrl != null && (!shopIconUrl.equals(""))){
                    //下载店铺图标到本地
                    HttpDownloader.downloadToFile(shopIconDir,myApplication.getUserInfo().getUserName()+"_shop_ico.png", shopIconUrl);
            }


            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Only the text fields travel in the bundle; the icon goes through the downloaded
            // file.
            bundle.putString("shopName", shopName);
            bundle.putString("shopTel", shopTel);
            bundle.putString("shopAddr",shopAddr);
            bundle.putString("shopTrCode",shopTrCode);
            intent.setClass(_this, ShowMachTrCodeActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void changetohomewebview(){
            // Asks handler to clear the page and reload from home.
            Message message = new Message();
            message.what = MESSAGE_CLEAR_ALL_AND_RELOAD;
            if(handler != null){
                handler.sendMessage(message);
            }
        }



        @JavascriptInterface
        public void getlocation(){
            // The answer goes back to the page through the web view, which takes calls only on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // A new location request is needed when either coordinate is -1 or either one
                    // equals the last stored value. Otherwise the current fix is sent at once as
                    // ongetlocationresult('0', longitude, latitude). Example: a longitude equal to
                    // lastLongitude starts a location request, and
                    // PublishAdJsLocationResultHandler gets the result.
                    if(LocationHelper.getLongitude() == -1 || LocationHelper.getLatitude() == -1 || (LocationHelper.getLongitude() == LocationHelper.lastLongitude) || (LocationHelper.getLatitude() == LocationHelper.lastLatitude)){
                        PosCommonUtils.showCancelableProgress(_this, "提示", "正在定位中，请等待...");
                        LocationHelper.initLocation(myApplication,new PublishAdJsLocationResultHandler(JavaScriptInterface.this));
                    }
                    else{
                        if(webview != null) {
                            webview.loadUrl("javascript:ongetlocationresult('0','"+LocationHelper.formatLongitude()+"','"+LocationHelper.formatLatitude()+"')");
                        }
                        Toast.makeText(context,"定位成功",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        /**
         * @param orderId 订单ID
         * @param orderNo 订单No
         */
        @JavascriptInterface
        public void printo2oorderinfo(String orderId,String orderNo){
            // Shows print progress, then asks queryO2OPrintOrderInfo for the order to print.
            PosCommonUtils.showCancelableProgress(_this, getString(R.string.print_title),"正在打印小票,请稍候...");
            queryO2OPrintOrderInfo(orderId,orderNo);
        }


        @JavascriptInterface
        public void checkledconnectstatus(){
            runOnUiThread(new Runnable() {
                public void run() {
                    // Reports the LED device link to the page: '1' when ready, '0' otherwise.
                    if(BluetoothPrinter.isLedReady()) {
                        if(webview != null) {
                            webview.loadUrl("javascript:setledconnectstatus('1')");
                        }
                    }
                    else{
                        if(webview != null) {
                            webview.loadUrl("javascript:setledconnectstatus('0')");
                        }
                    }
                }
            });
        }


        @JavascriptInterface
        public void updateshanghuibaodata(){
            // Shows progress, then starts the LED ad sync thread with mode 3 and replies going to
            // commHandler.
            PosCommonUtils.showCancelableProgress(MachPublishAdWebViewActivity.this.context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
            com.ixdevo.mach.android.util.LedAdSyncThread.startWorkThread(myApplication, MachPublishAdWebViewActivity.this._this, commHandler, 3);
        }


        /**
         * 跳转到商户数据页面(刷卡支付)
         */
        @JavascriptInterface
        public void gotopos() {
            // Opens the merchant data home for card payment.
            gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
        }



        /**
         * 跳转到商户数据页面(刷卡支付)
         */
        @JavascriptInterface
        public void gotobankinfo() {
            // Uses the same payment type as gotopos.
            gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
        }

    }





    /**
     *  WebView 的 ChromeClient,处理文件选择、定位权限和js弹框
     */
    protected class MyWebChromeClient extends WebChromeClient{
        // 文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType)
        {
            // A second request while one is pending returns at once, without answering its
            // uploadMsg.
            if(mUploadMessage!=null)
            {
               return;
            }
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Always asks for images, whatever acceptType the page gave.
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_SELECTED);
        }

        // 文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg)
        {
            // The WebView picks an openFileChooser variant by its parameters. All three lead to
            // the two-argument form.
            openFileChooser(uploadMsg,"");
        }

        // 文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture)
        {
            openFileChooser(uploadMsg,acceptType);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location to every origin without retaining the choice, so each new prompt is
            // granted again.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            try {

                // An empty alert text shows nothing, but the alert is still closed in finally.
                if (!TextUtils.isEmpty(message)) {
                    PosCommonUtils.showTitledDialog(_this, message);
                }
            } finally {
                // Cancelling in finally ends the page's alert() even if showing the dialog throws.
                // Returning true suppresses the WebView's own dialog.
                result.cancel();
            }
            return true;
        }

    }


    /**
     * 分享到微信会话
     */
    final void shareToWXSceneSession() {
        // Sends the stored webpage to a single chat. wechatIcoBitmap must already hold the fetched
        // icon.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
            return;
        }

        // Marks this share's source before the request goes out.
        WECHAT_SHARE_FROM = 3;
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = wechatShareJumpUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = wechatShareSubject;
        msg.description = wechatShareUnderstanding;


        //压缩缩略图,缩略图不能大于32k
       msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatIcoBitmap, WECHAT_SIZE_LIMIT);
        // The bitmap is recycled right after compression, so each share needs a freshly fetched
        // icon.
        wechatIcoBitmap.recycle();
        // The check uses integer KB. Example: 33,700 bytes gives 32 and is sent, while 33,792
        // bytes gives 33 and is refused.
        if (msg.thumbData.length / 1024 > WECHAT_SIZE_LIMIT) {
            Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Scene 0 targets a chat; the timeline method uses 1.
        req.scene = 0; // 会话

        api.sendReq(req);
    }


    /**
     * 分享到微信朋友圈
     */
    final void shareToWXTimeline() {
        // Same as the chat share, plus a check of the API level the installed WeChat supports.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Installs reporting an API level below the threshold get an update toast and nothing is
        // sent.
        int wxSdkVersion = api.getWXAppSupportAPI();
        // 低于此版本的微信不支持分享到朋友圈
        if (wxSdkVersion < 553779201) {
            Toast.makeText(_this, "您安装的微信版本过低，请更新后再分享。", Toast.LENGTH_SHORT).show();
            return;
        }

        WECHAT_SHARE_FROM = 3;
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = wechatShareJumpUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = wechatShareSubject;
        msg.description = wechatShareUnderstanding;

        //压缩缩略图,缩略图不能大于32k
        msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatIcoBitmap, WECHAT_SIZE_LIMIT);
        wechatIcoBitmap.recycle();
        if (msg.thumbData.length / 1024 > WECHAT_SIZE_LIMIT) {
            Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Scene 1 targets the timeline.
        req.scene = 1; // 朋友圈
        api.sendReq(req);

    }
    /**
     * Tags each request with the type plus the current time in milliseconds. Example: "webpage" at
     * millis 123456 gives "webpage123456"; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type  + System.currentTimeMillis();
    }



}
