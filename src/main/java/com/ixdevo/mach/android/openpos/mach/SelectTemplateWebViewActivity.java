/*
 * Hosts a web page in a WebView and lets that page drive native features through a JavaScript
 * bridge registered as "yeahkalepos": top bar title, icon and buttons, photo upload, WeChat
 * sharing, device binding and paying a preordered order. Most bridge methods store values in
 * fields and post a Message to `handler` rather than touching views on the bridge thread. Network
 * work runs in CommunicationThread instances, and handleCommand dispatches their results by tag.
 * Photo upload chains activity results: camera or gallery, then CommonClipViewActivity, then a
 * compressed Base64 upload whose returned URL goes back into the page through uploadPhotoBack.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.TargetApi;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.openpos.common.CommonClipViewActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HttpDownloader;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.WechatShareChooseDialog;
import com.ixdevo.mach.android.widget.resizelayout.ResizeRelativeLayout;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Back navigation walks the WebView history while subContentIndex says going back is possible;
 * otherwise the activity finishes.
 */
@TargetApi(7)
public class SelectTemplateWebViewActivity extends MyActivity {
	/**
	 * Message codes posted to `handler` by the bridge; the eight values 1 to 8 are distinct from
	 * each other.
	 */
	public static int MESSAGE_CHANGE_ICO = 1;
	public static int MESSAGE_CHANGE_TITLE = 2;
	public static int UPLOAD_AND_MODIFY_PHOTO = 3;
	public static int MESSAGE_LEFT_BUTTON_VISIBLE = 4;
	public static int MESSAGE_RIGHT_BUTTON_VISIBLE = 5;
	public static int MESSAGE_WECHAT_SHARE = 6;
	public static int MESSAGE_CHANGE_RIGHT_BUTTON = 7;
	public static int MESSAGE_COMMINT_TEMPLATE_DATA_OK = 8;

	/**
	 * These reuse the values 1 and 2 of MESSAGE_CHANGE_ICO and MESSAGE_CHANGE_TITLE, so the two
	 * sets can't be told apart on one handler.
	 */
	public static int MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS = 1;
	public static int MESSAGE_WECHAT_SHARE_GET_ICO_FAILED = 2;

	/**
	 * Icon types matching the icoType values 0 to 3 that setTopBarRightIco forwards.
	 */
	public static int ICO_TYPE_GREY = 0;
	public static int ICO_TYPE_GOLD = 1;
	public static int ICO_TYPE_SILVER = 2;
	public static int ICO_TYPE_COPPER = 3;

	final class JavaScriptInterface {
		final SelectTemplateWebViewActivity activity = SelectTemplateWebViewActivity.this;

		@JavascriptInterface
		public void yeahkaposbinddevice( String username )
		{
			// Username goes to both the device and the user info, and both merchant ids are
			// cleared, so the bind list starts with no merchant selected.
			device.setUserName(username);
			device.setMerchantId("");

			myApplication.getUserInfo().setMerchantId("");
			myApplication.getUserInfo().setUserName(username);
			bindType = 1;
			startActivity(MachBindLeposDeviceListActivity.class);
		}

		@JavascriptInterface
		public void backWindow()
		{
			_this.finish();
		}
		
		@JavascriptInterface
		public void uploadPhoto( int photoUploadType )
		{
			// The Integer-boxed upload type travels in msg.obj.
			Message msg = new Message();
			msg.what = UPLOAD_AND_MODIFY_PHOTO;
			msg.obj = photoUploadType;
			if (handler != null)
				handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void changeToSighnContent()
		{
			// USAGE_TYPE is a shared field set before the signature screen opens.
			USAGE_TYPE = USAGE_TYPE_MICROFINANCE_SIGNATURE;
			startActivity(IncomeInputAutographActivity.class);
		}
		
		@JavascriptInterface
		public void changeToPayContent( String queryOrderIDStr )
		{
			// Starts a two-step network chain: "queryNetPreordainOrder" returns in handleCommand,
			// which goes to handleQueryNetPreordainOrder, which then starts
			// "leshuaCreateLeposOrder".
			APPLICATION_FROM = 2;
			USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;

			device.setQueryPreordainOrderID(queryOrderIDStr);

			PosCommonUtils.showCancelableProgress(_this, _this.getString(R.string.deal_with_title),
					_this.getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler, "queryNetPreordainOrder").start();
		}
		
		@JavascriptInterface
		public void setTopBarRightIco( String flag, int icoType, String showTextString)
		{
			// strShowText is stored for every flag, but a message is posted only for
			// "microfinance".
			strShowText = showTextString;
			if( flag.equals("microfinance"))
			{
				Message msg = new Message();
				msg.what = MESSAGE_CHANGE_ICO;
				// Values 0 to 3 are copied to msg.obj, for example icoType 2 gives Integer 2,
				// which is ICO_TYPE_SILVER; any other value leaves msg.obj null.
				if( icoType == 0 ) 
					msg.obj = 0;
				else if( icoType == 1 ) 
					msg.obj = 1;
				else if( icoType == 2 ) 
					msg.obj = 2;
				else if( icoType == 3 ) 
					msg.obj = 3;
				
				if (handler != null)
					handler.sendMessage(msg);
			}
		}
		
		@JavascriptInterface
		public void setTopBarTitle( String topBarText)
		{
			Message msg = new Message();
			msg.what = MESSAGE_CHANGE_TITLE;
			msg.obj = topBarText;
			if (handler != null)
				handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void alertInfo(String message) 
	    {
	    	// One-button tip dialog with no callback, so the page gets no result back.
	    	new CommonChooseDialog(context, R.layout.choose_dialog_with_title_of_one_button, null,
	    			context.getResources().getString(R.string.tip_text), null, message,
	    			context.getResources().getString(R.string.ok_text), null).show();
	    }
		
		@JavascriptInterface
		public void setTopBarLeftButtonVisible( boolean visible )
		{
			Message msg = new Message();
			msg.what = MESSAGE_LEFT_BUTTON_VISIBLE;
			msg.obj = visible;
			if (handler != null)
				handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void setTopBarRightButtonVisible( boolean visible )
		{
			Message msg = new Message();
			msg.what = MESSAGE_RIGHT_BUTTON_VISIBLE;
			msg.obj = visible;
			if (handler != null)
				handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void alertInfoConfirm( final String message )
		{
			// The page calls on the bridge thread: the dialog and its handler are made on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, 
							new JsAlertConfirmHandler(JavaScriptInterface.this), "提示", null, message, "确定",
							"取消").show();
				}
			});
		}
		
		@JavascriptInterface
		public void showotoprogressdlg()
		{
			// Shows the dialog built from the online_direct_marketing_not_pass_validate layout,
			// with JsInterfaceDefaultHandler as its handler.
			new CommonChooseDialog(_this, R.layout.online_direct_marketing_not_pass_validate, 
					new JsInterfaceDefaultHandler(this)).show();
		}
		
		@JavascriptInterface
		public void wechatshare( String subjectString, String undstanding, String iconUrl, String jumpUrl )
		{
			
			// The four share values are kept in activity fields that shareToWXSceneSession and
			// shareToWXTimeline read later, together with wechatIcoBitmap.
			wechatShareSubject = subjectString;
			
			wechatShareUnderstanding = undstanding;
			
			wechatShareicoUrl = iconUrl;
			
			wechatShareJumpUrl = jumpUrl;
			
			// WechatShareIconThread gets this bridge instance, and the share methods expect
			// wechatIcoBitmap to be set before they run.
			new WechatShareIconThread(this).start();
		}
		
		@JavascriptInterface
		public void settopbarrightbuttonvisible( String rightButtonVisiableFlagStr, 
				String rightButtonReturnFunctionStr, String rightButtonReturnArgsStr, 
				String rightButtonReturnButtonTextStr )
		{
			// These are static fields, so the values outlast this activity and are shared by every
			// instance. The message carries no obj, so its receiver must read them from here, and
			// doRightBtnClick later uses the function and args.
			rightButtonVisableFlag = rightButtonVisiableFlagStr;
			rightButtonReturnFunction = rightButtonReturnFunctionStr;
			rightButtonReturnArgs = rightButtonReturnArgsStr;
			rightButtonReturnButtonText = rightButtonReturnButtonTextStr;
			
			Message msg = new Message();
			msg.what = MESSAGE_CHANGE_RIGHT_BUTTON;
			
			if (handler != null)
				handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void commitTemplateDataOk( String templateIndexStr )
		{
			// downloadToFile runs on the bridge thread before the message is posted, so the
			// message is sent only after it returns. The file is named from the user id, for
			// example user id 42 gives ".../o2o/42_shop_ico.png".
			String shopIcoFolder = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath()+"/o2o/";
			// A null or empty string skips the download, but the message is still posted.
			if ( templateIndexStr != null && !templateIndexStr.equals(""))
			{
				HttpDownloader.downloadToFile( shopIcoFolder, myApplication.getUserInfo().getUserId()+"_shop_ico.png", templateIndexStr);
			}
			
			Message msg = new Message();
			msg.what = MESSAGE_COMMINT_TEMPLATE_DATA_OK;
			
			if(handler!=null)
				handler.sendMessage(msg);
		}
	}

	protected class MyWebChromeClient extends WebChromeClient {
		
		public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType )
        {
			if( mUploadMessage == null )
			{
	            mUploadMessage = uploadMsg;
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.setType("image/*");
	            startActivityForResult( Intent.createChooser( i, "请选择" ), FILE_SELECTED );
			}
        }
		
		public void openFileChooser( ValueCallback<Uri> uploadMsg )
        {
        	openFileChooser(uploadMsg, "");
        } 

        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture )
        {
        	openFileChooser( uploadMsg, acceptType );
        }
        
        @Override
    	public void onGeolocationPermissionsShowPrompt( String origin, GeolocationPermissions.Callback callback )
    	{
    		// invoke(origin, true, false) allows the location request for this origin without
    		// keeping the decision.
    		callback.invoke( origin, true, false );
    		super.onGeolocationPermissionsShowPrompt( origin, callback );
    	}
	}

	private BottomBar bottomBar;
	TopBar topBar;
	WebView webview;

	public DisplayMetrics dm;
	
	private BottomBarListener bottomBarClickListener;

	/**
	 * Holds CONTENT_CAN_GO_BACK or CONTENT_CANNOT_GO_BACK; doBack reads it to choose between
	 * stepping back in history and finishing.
	 */
	int subContentIndex;
	
	static final int MSG_RESIZE = 1;

	static final int BIGGER = 1;
	static final int SMALLER = 2;
	/**
	 * Kilobyte target for the WeChat thumbnail. It is passed to compressBitmapToSizeKb and checked
	 * again after compression.
	 */
	private static final int WECHAT_SIZE_LIMIT = 32;
	
	private ResizeRelativeLayout rootLayout;
	/**
	 * Page depth that doSubContentBack decrements and clamps at 0.
	 */
	int enterCount;
	
	private com.tencent.mm.sdk.openapi.IWXAPI api;
	
	MoreButtonChooseDialog moreButtonChooseDialog;
	
	WechatShareChooseDialog wechatShareChooseDialog;

	/*** wechat share **/
	private String wechatShareSubject;
	private String wechatShareUnderstanding;
	String wechatShareicoUrl;
	private String wechatShareJumpUrl;
	Bitmap wechatIcoBitmap;

	/**** target url **/
	public static String url = Device.MACH_PUBLISH_AD_URL;
	
	/**
	 * The "false" string by default; it is stored as text, not as a boolean.
	 */
	public static String rightButtonVisableFlag = "false";
	
	public static String rightButtonReturnFunction = "";
	public static String rightButtonReturnArgs = "";
	public static String rightButtonReturnButtonText = "";

	/*** web photo result **/
	public static final int FILE_SELECTED=4; 
	public static final int NONE=5;
	public static final int PHOTOHRAPH=6;
	public static final int PHOTOZOOM=7;
	public static final int PHOTORESOULT=8;
	public static final String IMAGE_UNSPECIFIED="image/*";
    /**
     * Pending file chooser callback. It is non-null only between openFileChooser and the
     * FILE_SELECTED result.
     */
    private ValueCallback<Uri> mUploadMessage;
	
	/** for topbar text change **/
	private String strShowText;
	
	public SelectTemplateWebViewActivity()
	{
		super();		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.d("DEV", "MachPublishAdWebViewActivity onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_template_webview);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Height is the screen height less the status bar.
		layoutHeight = getLayoutHeight();
		
		// api is created and registered here, and both share methods call it, so they depend on
		// onCreate having run.
		api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		initWindow();
	}
		
	/**
	 * Created by field initializers during construction, so these handlers exist before onCreate
	 * and before any bridge call.
	 */
	Handler mHandler = new SelectTemplateBarHandler(this);
	Handler handler = new SelectTemplateMessageHandler(this);
	private Handler photoHandler = new SelectTemplateCameraHandler(this);
	

	private Handler wechatShareDialogHandler = 
			new SelectTemplateShareHandler(this);
	
	public void initWindow()
	{
	 	topBar = (TopBar) findViewById(R.id.topBar);  
    	topBar.setActionListener( new SelectTemplateTopBarListener(this));

		topBar.setLeftButtonVisible(false);
		
		// The photo source dialog reports to photoHandler and sits at the bottom of the window.
		moreButtonChooseDialog = new MoreButtonChooseDialog(this, R.layout.select_photo_choose_dialog, photoHandler );
		moreButtonChooseDialog.getWindow().setGravity(Gravity.BOTTOM); 
		
		
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);  
		// The bottom bar is hidden but still wired, because onResume and handleCommand call
		// setActivity on it.
		bottomBar.setVisibility(View.GONE);
		bottomBarClickListener = new SelectTemplateBottomBarListener(this);
		bottomBar.setListener( bottomBarClickListener );
		bottomBar.setTransactionBackground( R.drawable.index_publish_ad_pressed );
    	
		rootLayout = (ResizeRelativeLayout) findViewById(R.id.rootLayout);	
		rootLayout.setSizeChangeListener(new SelectTemplateResizeListener(this));

		topBar.setTitle("上传商店头像");

		webview = (WebView) findViewById(R.id.webview);
		// The bridge is added before the first loadUrl so the page can reach it.
		webview.addJavascriptInterface(new JavaScriptInterface(), "yeahkalepos");
		webview.requestFocus();

		// Starts as not able to go back, so the first Back press finishes the activity.
		subContentIndex = CONTENT_CANNOT_GO_BACK;
		
		webview.getSettings().setDatabaseEnabled(true);
		// Geolocation data is kept in the app-private "database" directory.
		String storage = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webview.getSettings().setGeolocationEnabled(true);
		webview.getSettings().setGeolocationDatabasePath(storage);
		webview.getSettings().setDomStorageEnabled(true);
		webview.setWebChromeClient(new MyWebChromeClient());

		webview.setWebViewClient(new SelectTemplateWebViewClient(this));
		
		webview.setDownloadListener(new SelectTemplateDownloadListener(this));

		PosCommonUtils.showCancelableProgress(context, getString(R.string.query_title), getString(R.string.query_content));

		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);

		wechatShareChooseDialog = new WechatShareChooseDialog(this, 
				R.layout.publish_ad_wechat_share_choose_dialog,
				 wechatShareDialogHandler );
		wechatShareChooseDialog.getWindow().setGravity(Gravity.CENTER); 
		
	}
	 
	public void doSubContentBack()
	{
		// Trace: with enterCount 2, one Back goes to 1 and stays CAN_GO_BACK; the next goes to 0
		// and switches to CANNOT_GO_BACK, so the following Back takes doBack's finish path.
		if( webview.canGoBack() )
		{
			enterCount--;
			
			subContentIndex = CONTENT_CAN_GO_BACK;
			webview.goBack();
			
			if( enterCount <= 0 )
			{
				enterCount = 0;
				subContentIndex = CONTENT_CANNOT_GO_BACK;
			}
		}
		else
		{
			subContentIndex = CONTENT_CANNOT_GO_BACK;
			// This finish path sets no result, unlike doBack's.
			_this.finish();
		}
	}
	
	final void doRightBtnClick()
	{
		// Only a dotted identifier passes, and the args go through String.valueOf, so null becomes
		// "null". For example, function "app.onSave" with args "it's" loads
		// javascript:app.onSave('it\'s').
		if( webview != null && isScriptFunctionName(rightButtonReturnFunction) )
			webview.loadUrl("javascript:"+rightButtonReturnFunction+"('"+escapeScriptString(String.valueOf(rightButtonReturnArgs))+"')");
	}
	
	private static boolean isScriptFunctionName( String name )
	{
		// Matches identifiers joined by dots, such as "a.b_1" or "$x"; "a()", "a;b", "" and null
		// fail.
		return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}
	
	private static String escapeScriptString( String value )
	{
		// Backslashes are doubled first so the escapes added after them aren't doubled again.
		// U+2028 and U+2029 are escaped because JavaScript treats them as line breaks inside
		// literals.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	final void doBack()
	{
		if( subContentIndex == CONTENT_CAN_GO_BACK )
			doSubContentBack();
		else
		{
			Intent intent = new Intent(); 
			Bundle bundle = new Bundle();
			// The caller gets RESULT_CANCELED with "result" set to "-1".
			bundle.putString("result", "-1");
			intent.putExtras(bundle);
			setResult(RESULT_CANCELED, intent);
			
			_this.finish();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns true for every key code, so no key event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        	doBack();
        return true;
    }

	@Override
	public void onClick(View v) 
	{

	}
	
	@Override
	public void handleCommand( ApiResult apiRet )
	{
		// Tags are the command names given to CommunicationThread.
		if(apiRet.matchesTag("queryNetPreordainOrder"))
			handleQueryNetPreordainOrder(apiRet);
		else if( apiRet.matchesTag("upLoadFileToAdWebServer"))
			handleUpLoadFileToAdWebServer(apiRet);
		else if(apiRet.matchesTag("checkMachHaveAdHis"))
		{
			if( apiRet.getCode() == 0 )
			{
				// On success the static url switches to the history page, and the page counts as
				// able to go back.
				url = Device.MACH_AD_HIS_URL;
				if( webview != null )
				{
					subContentIndex = CONTENT_CAN_GO_BACK;
					
					webview.loadUrl(url);
				}
			}
			else
				PosCommonUtils.showResponseErrorDialog(this, apiRet);

		}
		else if( apiRet.matchesTag("leshuaCreateLeposOrder") )
			hanleLeshuaCreateLeposOrder(apiRet);
		else if(apiRet.matchesTag("queryTuituiMsgCount"))
		{
			// Refreshes the bottom bar with the current sequence.
			bottomBar.setActivity( _this, myApplication.getSequence());
		}
	}


	@SuppressWarnings("rawtypes")
	private void hanleLeshuaCreateLeposOrder(ApiResult apiRet)
	{
		if(apiRet.getCode()==0)
		{
			// The order id and merchant id go both to the transaction data and to the device
			// before card reading starts. The merchant id is stored as the batch number.
			LeshuaCreateLeposOrderResultBean model = (LeshuaCreateLeposOrderResultBean)apiRet.getModel();
			if (model != null) 
			{
				myApplication.getTransactionData().setMerchantOrderNo(model.getPayorder_id());
				myApplication.getTransactionData().setBatchNumber(model.getMerchant_id());
				device.setLeposMachId(model.getMerchant_id());
				device.setLeposMachOrderId(model.getPayorder_id());
				startActivity(ReadCardAndPasswordActivity.class);
			}
			else
			{
				// A success code with a null model is still shown as an error.
				PosCommonUtils.showResponseErrorDialog(_this, apiRet);
			}
		}
		else
			PosCommonUtils.showResponseErrorDialog(_this, apiRet);
	}
	
	@SuppressWarnings({ "rawtypes"})
	private void handleUpLoadFileToAdWebServer(ApiResult apiRet)
	{
		if( apiRet.getCode() != 0 )
    	{	
    		PosCommonUtils.showResponseErrorDialog(context, apiRet);
    	}
		else
		{
			// "src" is the uploaded photo's URL; an empty value, or a missing WebView, leaves the
			// page without a callback.
			String photoUrl = apiRet.getStringValue("src");
			if( photoUrl != null && !photoUrl.equals("") && webview != null )
			{
				// escape so the value stays inside the JavaScript string literal
				String escapedUrl = photoUrl.replace("\\", "\\\\").replace("'", "\\'");
				webview.loadUrl("javascript:uploadPhotoBack('"+escapedUrl+"')");
			}
		}
	}
	
	@SuppressWarnings({ "rawtypes"})
	private void handleQueryNetPreordainOrder(ApiResult apiRet)
	{
		if(apiRet.getCode() == 0)
		{
			// Amounts are integer strings in fen. "amount" becomes the pay amount and
			// "product_amount" the goods amount.
			String machOrderID = apiRet.getStringValue("merchant_order_id");
			
			// The express fee is fixed at "0", so the transfer amount and the transfer deep amount
			// (ten times it) are always 0 here.
			String expressFeeString = "0";
			
			String transferFeeString = apiRet.getStringValue("amount");
			String prodcutAmountString = apiRet.getStringValue("product_amount");		
			String machBalanceOrderID = apiRet.getStringValue("pay_order_id");
			String prodcutName = apiRet.getStringValue("product_name");
			String productDetail = apiRet.getStringValue("product_desc");
			
			int transferFenFee = 0;
			int productFenFee = 0;
			int expressFenFee = 0;
			try
			{
				expressFenFee = Integer.parseInt( expressFeeString );
				transferFenFee = Integer.parseInt( transferFeeString );
				productFenFee = Integer.parseInt( prodcutAmountString );
			}
			catch( Exception ex )
			{
				// A parse failure of any amount stops before any device field is written.
				PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
				return;
			}
				
				
			device.setGoodsName( prodcutName );
			device.setGoodsDetail( productDetail );
			device.setAmount(productFenFee);
			device.setAmountString(PosCommonUtils.formatFenToYuan(productFenFee));
		
			device.setMachOrderID( machOrderID );
			
			device.setTransferAmount(expressFenFee);
			device.setTransferDeepAmount(expressFenFee*10);
			
			device.setPayAmount(transferFenFee);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(transferFenFee));
			
			device.setLeshuaPayOrderId(machBalanceOrderID);
		
			PosCommonUtils.showCancelableProgress( this, getString(R.string.deal_with_title), getString(R.string.deal_with_content) );

			// The second step of the chain; its result comes back as "leshuaCreateLeposOrder".
			new CommunicationThread( device, commHandler, "leshuaCreateLeposOrder" ).start();
		}
		else
		{
			PosCommonUtils.showResponseErrorDialog(context, apiRet);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on each resume, so the bar picks up sequence changes made in the activities started
		// from here.
		bottomBar.setActivity( _this, myApplication.getSequence());
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult( requestCode, resultCode, data );
        // Non-OK results return early except FILE_SELECTED, so a cancelled chooser still delivers
        // null and clears mUploadMessage; otherwise every later chooser would be ignored.
        if ( resultCode != RESULT_OK && requestCode != FILE_SELECTED )
            return;
  	  
        switch (requestCode)
        {	
	        case FILE_SELECTED: 
	        {  	        
	        	if ( null != mUploadMessage ) 
	            { 
	        		// Cancelled or data-less results deliver null to the page.
	        		Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
	        		mUploadMessage.onReceiveValue( result );
	                mUploadMessage = null;  
	            }  
	        	
	            break;  
	        }
	        case PHOTOHRAPH: 
	        {  
	        // 拍照后进入截取
	        	File picture = new File(Environment.getExternalStorageDirectory()  
	            	+ "/temp.jpg");  
	        	// The camera wrote temp.jpg here because openCamera passed the same file as
	        	// EXTRA_OUTPUT.
	        	Intent intent = new Intent(this, CommonClipViewActivity.class);
	        	intent.putExtra("path", picture.getAbsolutePath());
	        	startActivityForResult(intent, PHOTORESOULT);
	            break;  
	        }  
	        case PHOTOZOOM: 
	        {  
	        // 直接从相册获取  
	        	if (data != null)
	        	{
	        		Uri uri = data.getData();
	        		// URIs with an authority are resolved through the "_data" column; if the
	        		// cursor is null, empty or lacks the column, a toast is shown and nothing is
	        		// cropped.
	        		if (!TextUtils.isEmpty(uri.getAuthority()))
	        		{
	        			Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
	        			if (cursor == null)
	        			{
	        				Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
	        				break;
	        			}
	        			if (!cursor.moveToFirst() || cursor.getColumnIndex("_data") < 0)
	        			{
	        				cursor.close();
	        				Toast.makeText(_this, "图片没找到", Toast.LENGTH_SHORT).show();
	        				break;
	        			}
	        			String path = cursor.getString(cursor.getColumnIndex("_data"));
	        			cursor.close();
	        			Intent intent = new Intent(this, CommonClipViewActivity.class);
	        			intent.putExtra("path", path);
	        			startActivityForResult(intent, PHOTORESOULT);
	        			break;
	        		}
	        		// URIs without an authority, such as file URIs, use their path directly.
	        		Intent intent = new Intent(this, CommonClipViewActivity.class);
	        		intent.putExtra("path", uri.getPath());
	        		startActivityForResult(intent, PHOTORESOULT);
	        	}
	            break;  
	        }  
	        case PHOTORESOULT: 
	        {  
	        // 处理结果  
	        	if (data != null)
	        	{
		            // CommonClipViewActivity returns the cropped file's location in the "path"
		            // extra.
		            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("path"));
		            String merchantId = myApplication.getUserInfo().getMerchantId();			
		            
	            	// Compressed toward PHOTO_SIZE_LIMIT (300 KB) and sent as Base64 with the
	            	// merchant id; the result returns as "upLoadFileToAdWebServer".
	            	byte[] bytesSource = PosCommonUtils.compressBitmapToSizeKb(bitmap,PHOTO_SIZE_LIMIT);
	        					
	        		String strFileBase64 = Base64Encoder.encode(bytesSource, 0, bytesSource.length );
	        				
	        		PosCommonUtils.showCancelableProgress(_this,
	        						getString(R.string.deal_with_title),
	        						getString(R.string.deal_with_content));
	        		new CommunicationThread(device, commHandler, "upLoadFileToAdWebServer", merchantId, strFileBase64 ).start();
	        	}
            		
	            break;  
	        }
	        default:
	        	break;
      }  
	}
	
	/*** 打开相机 **/
	public void openCamera() 
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        // PHOTOHRAPH expects the image at this same temp.jpg path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  
                Uri.fromFile(new File(Environment  
                        .getExternalStorageDirectory(), "temp.jpg")));             
        startActivityForResult(intent, PHOTOHRAPH);
	}
	
	/**** 图片选择 ***/	
	public void chosePic() 
	{          
        Intent intent = new Intent(Intent.ACTION_PICK,null);       
        // The picked image URI returns under PHOTOZOOM.
        intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);           
        startActivityForResult(intent, PHOTOZOOM);
	} 
	
	/**** 选择好图片开始截取 ****/	
	public void startPhotoZoom(Uri uri)
	{   
        Intent intent = new Intent(this, CommonClipViewActivity.class);   
        // The URI goes in as intent data, not as the "path" extra that the other crop launches
        // use.
        intent.setDataAndType(uri, "image/jpeg");  
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
        startActivityForResult(intent, PHOTORESOULT);  
    }	
	
	/**
	 * Kilobyte target for uploaded photos.
	 */
	private final int PHOTO_SIZE_LIMIT = 300;
	
	int layoutHeight = 0;
	
	private int getLayoutHeight() {
		
		int statusBarHeight = getStatusBarHeight();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenHeight  = dm.heightPixels; 
		// For example, 1920 pixels less a 72-pixel status bar gives 1848; if the lookup fails, the
		// status bar counts as 0 and the full height is returned.
		screenHeight -= statusBarHeight;
		
		return screenHeight;
	}	
	
	
	private int getStatusBarHeight() {
		    int result = 0;  
		    try {  
		        // Reads the status_bar_height resource id from the internal dimen class by
		        // reflection; any exception leaves the result at 0.
		        Class<?> c = Class.forName("com.android.internal.R$dimen");  
		        Object obj = c.newInstance();  
		        Field field = c.getField("status_bar_height");  
		        int x = Integer.parseInt(field.get(obj).toString());  
		        result = getResources().getDimensionPixelSize(x);  
		    } catch (Exception e) {  
		        e.printStackTrace();  
		    }
		    return result;  
	}
	
	final void shareToWXSceneSession()
    {
    	if ( !api.isWXAppInstalled() )
		{
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
			
		}
    	else
		{
    		// Records 3 in the shared MyActivity.WECHAT_SHARE_FROM before building the request.
    		MyActivity.WECHAT_SHARE_FROM = 3;
    		WXWebpageObject webpage = new WXWebpageObject();
    		
    		webpage.webpageUrl = wechatShareJumpUrl;
    		WXMediaMessage msg = new WXMediaMessage(webpage);
    		msg.title = wechatShareSubject;
    		msg.description = wechatShareUnderstanding;
    		msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatIcoBitmap, 
    				WECHAT_SIZE_LIMIT);

    		// The bitmap is recycled as soon as it is compressed, so each share needs a fresh
    		// wechatIcoBitmap from the icon thread.
    		wechatIcoBitmap.recycle();
    		
    		// Integer division rounds down: 33,000 bytes counts as 32 KB and is sent, while 33,792
    		// bytes counts as 33 and is refused.
    		int compressedSizeKb = msg.thumbData.length/1024;

    		if( compressedSizeKb > WECHAT_SIZE_LIMIT )
    		{
    			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
    		}
    		else
    		{
	    		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
	    		req.transaction = buildTransaction("webpage");
	    		req.message = msg;
	    		// scene: chat session
	    		req.scene = 0;
	    		api.sendReq(req);
    		}
    		
		}
		
    }
    
    final void shareToWXTimeline()
    {
    	if ( !api.isWXAppInstalled() )
		{
			Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();
		}
		// minimum WeChat API level that supports timeline sharing
		else if ( api.getWXAppSupportAPI() < 553779201 )
		{
			Toast.makeText(_this, "您安装的微信版本过低，请更新后再分享。", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Same steps as shareToWXSceneSession, but it also needs a minimum API level and sends
			// to scene 1.
			MyActivity.WECHAT_SHARE_FROM = 3;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = wechatShareJumpUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = wechatShareSubject;
			msg.description = wechatShareUnderstanding;
			
			msg.thumbData = PosCommonUtils.compressBitmapToSizeKb(wechatIcoBitmap, 
   				WECHAT_SIZE_LIMIT);
			
			wechatIcoBitmap.recycle();
    		
    		// The same rounding-down size check as in the chat share.
    		int compressedSizeKb = msg.thumbData.length/1024;
			
			if( compressedSizeKb > WECHAT_SIZE_LIMIT )
    		{
    			Toast.makeText(_this, "您分享的图片过大", Toast.LENGTH_SHORT).show();
    		}
    		else
    		{
	    		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
	    		req.transaction = buildTransaction("webpage");
	    		req.message = msg;
	    		// scene: timeline
	    		req.scene = 1;
	    		api.sendReq(req);
    		}
		}
    }
    
    private String buildTransaction( String type )
    {
    	// The type is followed by the current milliseconds, for example "webpage" plus the time,
    	// so repeated requests get different transaction ids; a null type gives the time alone.
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
