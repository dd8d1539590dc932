/*
 * Full-screen transparent Activity that offers channels for sharing a link with a title, summary
 * and image to WeChat, WeChat Moments, QQ, QZone and Sina Weibo. onCreate reads the share data
 * from the launch intent and starts loading the image from either a resource id or a URL.
 * prepareShareImage turns the loaded bitmap into a compressed thumbnail, a bitmap decoded from it
 * and a cached file, which the share methods read. Weibo results come through onNewIntent or
 * onCreate and end in onResponse, which finishes the activity. Local broadcasts with the two
 * wx_operation actions reach a receiver that is registered in onCreate and removed in onDestroy.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.ShareTokenUtil;
import com.ixdevo.mach.android.util.image.FileCache;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 推推赚  -- 分享弹框
 */
public class CommonShareDialog extends Activity implements View.OnClickListener , IWeiboHandler.Response {

    //-- Views
    private Button wechatButton;
    private Button wechatMomentsButton;
    private Button qqButton;
    private Button sinaWeiboButton;
    private Button tencentWeiboButton;
    private Button qZoneButton;
    private Button qrCodeButton;
    private Button smsButton;
    private Button cancelButton;

    /**
     * The root layout fills the window, and its clicks are routed to onClick.
     */
    private RelativeLayout rootLayout;

    //-- Fields
    private String title;
    private String jumpUrl;
    private String content;
    /**
     * Set only in prepareShareImage; null means no image has been prepared yet, which both WeChat
     * share methods treat as not ready.
     */
    private byte[] thumbData;// 缓存分享到微信中的缩略图
    private Bitmap shareBitmap;//分享包含的图片
    /**
     * Drawable resource id from the intent. 0 means none, and a non-zero value takes priority over
     * image_url.
     */
    int resourceId;
    private String imageUrl;
    /**
     * Set to this activity in onCreate and used as the Context for SDK calls, toasts and image
     * loading.
     */
    Activity activity;
    /**
     * Filled by prepareShareImage from FileCache and left unchanged if saving fails. When it is
     * empty, the QQ and QZone shares omit the local image.
     */
    private String localImagePath;//存在本地的分享包含的图片
    /**
     * Created lazily on the first WeChat share and then reused by both WeChat share methods.
     */
    private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
    private String tencentAppId = "YOUR_QQ_APP_ID";

    com.tencent.connect.share.QQShare qqShareApi = null;
    com.tencent.connect.share.QzoneShare qZoneShareApi = null;
    /**
     * Static and public, so it is shared by every instance and replaced whenever an instance first
     * builds its QQ or QZone share API.
     */
    public static com.tencent.connect.auth.QQAuth tencentAuth = null;

    // 新浪微博 IWeiboShareAPI 实例
    private IWeiboShareAPI weiboShareApi = null;

    String logTag = CommonShareDialog.class.getSimpleName();

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver wxReceiver = new CommonShareWxResultReceiver(this);

    /**
     * When the activity receives a new intent, the intent is handed to the Weibo API, which
     * reports a share result to onResponse through the handler passed as this. This is skipped
     * while the API does not exist yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent");
        if(weiboShareApi != null) {
            weiboShareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tuitui_share_choose_dialog);

        rootLayout = (RelativeLayout) findViewById(R.id.tuitui_share_choose_dialog_layout_root);

        // Matching the parent size with a transparent background lets the layout cover the whole
        // screen as an overlay, with the given window animation.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setWindowAnimations(R.style.TuiTuidialogWindowAnim);


        rootLayout.setOnClickListener(this);
        qqButton = (Button)findViewById(R.id.tuitui_share_button_qq);
        qqButton.setOnClickListener(this);
        qrCodeButton = (Button)findViewById(R.id.tuitui_share_button_qrcode);
        qrCodeButton.setOnClickListener(this);
        qZoneButton = (Button)findViewById(R.id.tuitui_share_button_q_zone);
        qZoneButton.setOnClickListener(this);
        sinaWeiboButton = (Button)findViewById(R.id.tuitui_share_button_sina_weibo);
        sinaWeiboButton.setOnClickListener(this);
        smsButton = (Button)findViewById(R.id.tuitui_share_button_sms);
        smsButton.setOnClickListener(this);
        tencentWeiboButton = (Button)findViewById(R.id.tuitui_share_button_tencent_weibo);
        tencentWeiboButton.setOnClickListener(this);
        wechatMomentsButton = (Button)findViewById(R.id.tuitui_share_button_wechat_moments);
        wechatMomentsButton.setOnClickListener(this);
        wechatButton = (Button)findViewById(R.id.tuitui_share_button_wechat);
        wechatButton.setOnClickListener(this);
        cancelButton = (Button)findViewById(R.id.tuitui_share_button_cancel);
        cancelButton.setOnClickListener(this);
        // activity must be set before the image loading below, because ImageLoader2.getInstance
        // receives it.
        activity = this;

        // A missing string extra comes back as null, and a missing resourceId defaults to 0.
        if(getIntent() != null) {
            title = getIntent().getStringExtra("title");
            jumpUrl = getIntent().getStringExtra("jumpUrl");
            content = getIntent().getStringExtra("content");
            resourceId = getIntent().getIntExtra("resourceId",0);
            imageUrl = getIntent().getStringExtra("image_url");
            AppLog.logDebug(logTag," local shareJumpURL="+jumpUrl);
            // A non-zero resourceId is handled by CommonShareLoadBitmapTask on AsyncTask's serial
            // executor. Otherwise a non-empty image URL is loaded by ImageLoader2 with a bitmap
            // callback.
            if(resourceId != 0){
                AsyncTask.execute(new CommonShareLoadBitmapTask(this));
            } else if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader2.getInstance(activity).loadBitmap(imageUrl, new CommonShareBitmapCallback(this));
            }
        }
        // The Weibo API is created and registered on every create, after the intent is read.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        // When re-created from saved state, the launch intent is also passed to the Weibo handler,
        // so a response carried by that intent reaches onResponse.
        if(savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        // Turns on the Weibo SDK's LogUtil logging if it is off.
        if(!LogUtil.sIsLogEnable){
            LogUtil.enableLog();
            AppLog.logDebug(logTag," enabling log");

        }
        // Paired with unregisterWxReceiver in onDestroy.
        registerWxReceiver();
        AppLog.logDebug(logTag," onCreate");
    }


    /**
     * Compresses the bitmap with compressBitmapToSizeKb(bitmap, 24) and decodes those same bytes
     * back, so WeChat's thumbData and the shareBitmap used by Weibo come from one compressed
     * image. The bitmap is saved under the current time in milliseconds, so each call writes a new
     * file. On IOException, localImagePath keeps its previous value, and a null bitmap changes
     * nothing.
     */
    void prepareShareImage(Bitmap bitmap) {
        if(bitmap != null) {
            thumbData = PosCommonUtils.compressBitmapToSizeKb(bitmap, 24);
            shareBitmap = PosCommonUtils.bytesToBitmap(thumbData);

            AppLog.logDebug(logTag, " shareImageBitmap is null="+(shareBitmap == null)+"size="+(shareBitmap.getByteCount()*4));
            String fileName = String.valueOf(System.currentTimeMillis());
            try {
                localImagePath = FileCache.getInstance(activity).saveBitmap(fileName,shareBitmap);
                AppLog.logDebug(logTag," local path="+localImagePath );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logDebug(logTag," onStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.logDebug(logTag," onResume");

    }

    //分享到QQ
    private void shareToQQ() {
        // QQ share objects are created only on the first use in an instance, and the static
        // tencentAuth is overwritten at that point.
        if (qqShareApi == null) {
            String qqAppId = tencentAppId;
            tencentAuth = com.tencent.connect.auth.QQAuth.createInstance(qqAppId, activity);
            qqShareApi = new com.tencent.connect.share.QQShare(activity,tencentAuth.getQQToken());
        }
        final Bundle params = new Bundle();
        params.putString("title",title);
        params.putString("targetUrl", jumpUrl);
        params.putString("summary", content);
        // imageUrl and imageLocalUrl are added only when non-empty, so a share without any image
        // still sends title, targetUrl, summary and appName.
        if(!TextUtils.isEmpty(imageUrl)){
            params.putString("imageUrl", imageUrl);
        }

        if(!TextUtils.isEmpty(localImagePath)){
            params.putString("imageLocalUrl", localImagePath);
        }

        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("cflag", 0);
        params.putInt("req_type", 1);
        executeQZoneShare(params);
    }

    //分享到QZone
    private void shareToQZone(){
        if(qZoneShareApi == null){
            tencentAuth = com.tencent.connect.auth.QQAuth.createInstance(tencentAppId, activity);
            qZoneShareApi = new com.tencent.connect.share.QzoneShare(activity,tencentAuth.getQQToken());
        }
        final Bundle params = new Bundle();
        params.putString("title",title);
        params.putString("targetUrl", jumpUrl);
        params.putString("summary", content);
        // One list collects the local path first and then the URL. Putting it a second time under
        // the same key stores the same list, so when both are present imageUrl holds two entries.
        ArrayList<String> imageArr = new ArrayList<String>();
        if(!TextUtils.isEmpty(localImagePath)){
            imageArr.add(localImagePath);
            params.putStringArrayList("imageUrl", imageArr);
        }

        if(!TextUtils.isEmpty(imageUrl)){
            imageArr.add(imageUrl);
            params.putStringArrayList("imageUrl", imageArr);
        }

        params.putString("appName",  activity.getString(R.string.app_name));
        params.putInt("req_type", 1);
        // cflag is 1 here, where shareToQQ uses 0.
        params.putInt("cflag", 1);
        executeQQShare(params);
    }

    /**
     * Runs the Runnable on AsyncTask's default serial executor, off the main thread.
     */
    private void executeQQShare(Bundle params){
        AsyncTask.execute(new CommonShareLoginRunnable(this,params));
    }

    /**
     * Uses the same background execution, with CommonShareWeiboRunnable.
     */
    private void executeQZoneShare(Bundle params){
        AsyncTask.execute(new CommonShareWeiboRunnable(this,params));
    }

    private void shareToWeChat(){
        // thumbData stays null until prepareShareImage has run, so a click before the image loads
        // only shows a wait toast.
        if (thumbData == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.please_wait ));
            return;
        }
        // The app ID is registered once, when the shared WeChat API is first created.
        if(wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        if(!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.please_install_wx, Toast.LENGTH_SHORT).show();
        }else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = jumpUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            msg.thumbData = thumbData;

            com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current milliseconds, which makes
            // each request distinct.
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            // This differs from shareToWeChatMoments only in scene = 0 instead of 1 and in skipping
            // the getWXAppSupportAPI() version check.
            req.scene = 0;
            wxApi.sendReq(req);
        }
    }

    private void shareToWeChatMoments() {
        if (thumbData == null) {
            PosCommonUtils.showToast(activity, activity.getString(R.string.please_wait ));
            return;
        }
        if(wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        if(!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.please_install_wx, Toast.LENGTH_SHORT).show();
        } else if(wxApi.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(activity, R.string.wx_version_low, Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = jumpUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            msg.thumbData = thumbData;

            com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            req.scene = 1;
            wxApi.sendReq(req);
        }
    }


    /**
     * Checks shareBitmap rather than thumbData, and shows the wait toast when it is missing. Both
     * fields are set together in prepareShareImage.
     */
    private boolean isShareImageReady(){
        boolean isReady = true;
        if(shareBitmap == null){
            isReady = false;
            PosCommonUtils.showToast(activity, activity.getString(R.string.please_wait ));
            Log.d(logTag," is not ready");
        }else{
            Log.d(logTag," is  ready");
        }
        return  isReady;
    }

    /**
     * A null type yields only the millisecond count.
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        // Clicks on views without a case here, including the root layout, are ignored.
        switch(view.getId()){
            case R.id.tuitui_share_button_wechat_moments:
                shareToWeChatMoments();
                break;
            case R.id.tuitui_share_button_wechat:
                shareToWeChat();
                break;
            case R.id.tuitui_share_button_qq:
                shareToQQ();
                break;
            case R.id.tuitui_share_button_q_zone:
                shareToQZone();
                break;
            case R.id.tuitui_share_button_sina_weibo:
                shareToSinaWeibo();
                break;
            case R.id.tuitui_share_button_cancel:
                finish();
                break;
        }
    }

    /**
     * Sends the text, image and webpage parts together.
     */
    private void shareToSinaWeibo(){
        shareWeiboMessage(true,true,true);
    }

    /**
     * Does nothing unless isShareImageReady passes. Each included object gets a fresh GUID: the
     * text carries content, the image points at localImagePath, and the webpage links jumpUrl with
     * shareBitmap as its thumbnail.
     */
    private void shareWeiboMessage(boolean hasText, boolean hasImage, boolean hasWebpage) {
        if (isShareImageReady()) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            if (hasText) {
                TextObject textObject = new TextObject();
                textObject.text = content;
                textObject.identify = Utility.generateGUID();
                weiboMessage.textObject = textObject;
            }

            if (hasImage) {
                ImageObject imageObject = new ImageObject();
                imageObject.identify = Utility.generateGUID();
                imageObject.imagePath = localImagePath;
                weiboMessage.imageObject = imageObject;
            }

            if (hasWebpage) {
                WebpageObject mediaObject = new WebpageObject();
                mediaObject.title = title;
                mediaObject.identify = Utility.generateGUID();
                mediaObject.actionUrl = jumpUrl;
                mediaObject.defaultText = content;
                mediaObject.setThumbImage(shareBitmap);
                mediaObject.description = content;
                weiboMessage.mediaObject = mediaObject;
            }

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://app.example:88/weibo/home/sina_callback.do", "");
            // A stored access token is used when present; otherwise an empty string is sent along
            // with authInfo and the auth listener.
            Oauth2AccessToken accessToken = ShareTokenUtil.readAccessToken(activity);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            CommonShareWeiboAuthListener listener = new CommonShareWeiboAuthListener(this);
            weiboShareApi.sendRequest(activity, request, authInfo, token, listener);
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, so it does not outlive the activity.
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        unregisterWxReceiver();
    }

    //-- IWeiboHandler.Response ------------------------------------
    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0 is success (RESULT_OK), and 1 (cancel) and 2 (error) both set RESULT_CANCELED.
        // Any other code skips the toast and the result, and the activity finishes in every case.
        Log.d(logTag,"weibo error msg ="+baseResp.errMsg);
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);

                break;
            case 1:
                Toast.makeText(activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);

                break;
            case 2:
                Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }

    private void registerWxReceiver(){
        // Only these two actions reach wxReceiver, and LocalBroadcastManager keeps them within
        // this app process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_operation_cancel");
        intentFilter.addAction("wx_operation_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxReceiver,intentFilter);
    }

    private void unregisterWxReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
    }
}
