/*
 * Runs the signature step of a card transaction. The user either draws on the hand pad, or the
 * card reader sends pen coordinates that IncomeInputAutographHandler collects and parsePointList
 * turns into points for the hidden self-drawn pad. onCreate clears any saved signature unless
 * is_resign is non-zero, then builds the views and starts SendSignDataThread to send a command to
 * the reader. The transform button takes the pad's drawing cache, checks it, and stores it as the
 * transaction's signature bitmap. It then either uploads that bitmap as Base64 JPEG for
 * microfinance or opens ConfirmAutographActivity with request code 10, whose result decides
 * whether this screen finishes or starts receiving again.
 */
package com.ixdevo.mach.android.openpos.income;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.AutoPaitgraphView;
import com.ixdevo.mach.android.widget.AutographView;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

public class IncomeInputAutographActivity extends MyActivity {
	private TopBar topBar;
	private TextView amountView;
	private TextView cardView;
	
	private Button clearButton;
	/**
	 * Package-private so EnableButtonRunnable can re-enable it after the 1300 ms lock set in
	 * onClick.
	 */
	Button transformButton;
	/**
	 * Hand-drawn pad; its drawing cache is the bitmap that the transform button saves.
	 */
	AutographView autographView;
	private Handler touchHandler;//触摸handler
	TextView confirmTextView;
	/**
	 * Self-drawn pad, kept hidden, that is redrawn from the reader's coordinates; parsePointList
	 * creates its CoordinatePoint instances.
	 */
	AutoPaitgraphView autoPaintView;
	/**
	 * Set by IncomeInputAutographHandler from the FFFF trailer frame and compared there with the
	 * checksum of signData.
	 */
	String signCode = "";//签名数据校验码
	/**
	 * 签名数据总字节数
	 */
	int signLength = 0;
	/**
	 * 签名数据(坐标)
	 */
	String signData = "";
	
	private LinearLayout bitmapLayout;
	private LinearLayout bitmapLayout2;
	/**
	 * Receives the reader's frames; onResume and startSignReceiving register it with the card
	 * reader, and onPause removes it.
	 */
	private Handler messageHandler = new IncomeInputAutographHandler(this);
	private int resignMode = 0;		//非0表示重签名，此时不清除已保存的签名
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_input_autograph);
		
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new IncomeInputBackListener(this));
		// Reader call types 1 and 2 lock the screen to sensor landscape.
		if(device.callType == 2 || device.callType == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// The microfinance signature usage type shows a back label and a title in the bar instead of the amount.
		if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_MICROFINANCE_SIGNATURE){
			topBar.setSubtitleText("返回");
			topBar.setTitle("请确认签名");
		}else{
			topBar.showRightTextView("¥" + myApplication.getTransactionData().getAmountYuanText());
		}
		
		/***
		 * is_resign 标识重签名，此时不需清除签名文件
		 */
		resignMode = getIntent().getIntExtra("is_resign", 0);
		AppLog.logInfo("IncomeInputAutographActivity", "whether deign=" + resignMode);
		if(resignMode == 0 ){
			clearSavedSignature();
		}
		initViews();		
		setListeners();
		// Must come after initViews, which assigns autographView; once set, touching the pad hides
		// the hint through this handler.
		touchHandler = new ClearHintHandler(this);
		autographView.setTouchMsgHandler(touchHandler);
		
		// Started last, because incoming frames need messageHandler registered and autoPaintView
		// already set up.
		startSignReceiving();
		
	}
	
	@Override
	public void onResume() {	
		super.onResume();
		/***
		 * 重签名时无需再次注册
		 */
		if(resignMode == 0){
			myApplication.getCardReader().setHandler(messageHandler);
		}
		
		// Re-enabled on every resume because onStop turns the hand pad's cache off.
		enableDrawingCache();	
		AppLog.logInfo("IncomeInputAutographActivity", "onResume");	
	}
	
	@Override
	public void onPause(){
		super.onPause();
		/****
		 * 重签名时保留handler
		 */
		if(resignMode == 0){
			// A null handler detaches this screen from reader frames while it is paused.
			myApplication.getCardReader().setHandler(null);
		}

	}
	
	@Override
	public boolean checkCanAutoPrintO2OOrder(){
		return false;
	}
	
	private void clearSavedSignature(){
		// Both the bitmap and the sign data are reset, so a fresh signing starts from nothing.
		myApplication.getTransactionData().setSignatureBitmap((Bitmap)null);
		myApplication.getTransactionData().setSignData("");
	}
	
	
	public void initViews(){
		confirmTextView = (TextView) findViewById(R.id.tvConfirmText);
		clearButton = (Button) findViewById(R.id.btnClear);
		transformButton = (Button) findViewById(R.id.btnTransform);
		autographView  = (AutographView)findViewById(R.id.autographView);//手写签名画板
		amountView = (TextView) findViewById(R.id.tvAmount);
		cardView = (TextView) findViewById(R.id.tvCard);
		
		bitmapLayout2 = (LinearLayout)findViewById(R.id.layoutGetBitmap2);//自绘图像
		autoPaintView = (AutoPaitgraphView)findViewById(R.id.autoPaitgraphView);//自绘图像画板
		autoPaintView.setVisibility(View.GONE);
		bitmapLayout2.setVisibility(View.GONE);
		// The self-drawn pad gets a fixed 320 by 480 size, while the hand pad is sized from its
		// real layout by LayoutReadyListener.
		autoPaintView.init(320,480);
		
		bitmapLayout = (LinearLayout)findViewById(R.id.layoutGetBitmap);//手写图像
		
		amountView.setText(myApplication.getTransactionData().getAmountYuanText() + "元");
		cardView.setText("银行卡号:" + BankCardUtil.maskCardNumber(myApplication.getTransactionData().getCardNoMasked()));
		
		// The hand pad's width and height are known only after layout, so its init is deferred to
		// a global layout listener.
		addLayoutListener();
	}
	

	private void addLayoutListener() {
		autographView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	
    public void setListeners(){
    	transformButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        confirmTextView.setOnTouchListener(new HintTouchListener(this));
 	}
    
	/**
	 * getDrawingCache in onClick returns a bitmap only while the cache is enabled; both pads use
	 * low quality and a hardware layer.
	 */
	private void enableDrawingCache() {
		autographView.setDrawingCacheEnabled(true);// 要不然得不到Bitmap
        autographView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        autographView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        autoPaintView.setDrawingCacheEnabled(true);// 要不然得不到Bitmap  自绘画板
        autoPaintView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        autoPaintView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        
	}
    
	/**
	 * Only the hand pad is switched off here; disabling the cache discards the cached bitmap, so
	 * the next getDrawingCache builds a fresh one, which is why clear and the failure paths call
	 * this and then enableDrawingCache.
	 */
	private void disableDrawingCache() {
		autographView.setDrawingCacheEnabled(false);
        autographView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	@Override
	protected void onStop() {
        super.onStop();
        disableDrawingCache();
    }

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Clearing both pads and cycling the cache drops the old picture; the reader is then asked
		// for a new signature.
		case R.id.btnClear:
			autographView.clear();
			autoPaintView.clear();
			confirmTextView.setVisibility(View.GONE);
			disableDrawingCache();
			enableDrawingCache();
			/************************
			 * 重新开始接收签名
			 */
			startSignReceiving();
			break;
		case R.id.btnTransform:
			
			// A null cache is treated as an empty signature, and the user is asked to sign again.
			Bitmap cachebmp = autographView.getDrawingCache();
			if(cachebmp == null){
				PosCommonUtils.showTitledDialog(context, "签名为空，请您重签！");
				disableDrawingCache();
				enableDrawingCache();	
				break;
			}
			Matrix matrix = new Matrix(); 
			
			// Tapping again within 1300 ms does nothing while the button is disabled.
			transformButton.setEnabled(false);
			new Handler().postDelayed(new EnableButtonRunnable(this), 1300);
			
			Bitmap bmp = null;
			// The bitmap is built from the cache with an identity Matrix; if this fails, for
			// example by running out of memory, a retry toast is shown and the click ends, and the
			// pending runnable still re-enables the button.
			try{
				bmp = Bitmap.createBitmap(cachebmp, 0, 0, cachebmp.getWidth(), cachebmp.getHeight(), matrix, true);
			}catch(Throwable e){//防止OutOfMemoryError
				PosCommonUtils.showToast(_this, getString(R.string.do_again));
				System.gc();
				break;
			}
			int coordinateLength = autographView.getCoordinateLength();
			// Signatures of MIN_COORDINATE_LENGTH or fewer coordinates are rejected, and the dialog
			// callback clears the pad.
			if(coordinateLength <= AutographView.MIN_COORDINATE_LENGTH){
				PosCommonUtils.showTitledDialogWithHandler(context, "签名过于简单，请您重签！", new ClearAutographHandler(this));
				disableDrawingCache();
				enableDrawingCache();	
				break;
			}
			myApplication.getTransactionData().setSignatureBitmap(bmp);
			// Microfinance signatures are uploaded as Base64 JPEG on a CommunicationThread while a
			// progress dialog shows; handleCommand receives the reply under the same tag.
			if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_MICROFINANCE_SIGNATURE){
				String sessionID = myApplication.getUserInfo().getSessionId();
				myApplication.getTransactionData().getOrderId();
				byte[] imageBytes = PosCommonUtils.bitmapToScaledJpeg(bmp);
				String strBase64Img = Base64Encoder.encode(imageBytes, 0, imageBytes.length);
				PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
				(new CommunicationThread(device, commHandler, "sendTransactionSignToMicrofinanceServer", sessionID, strBase64Img)).start();
			}else{
				// Unless the settings skip it, the reader gets a cancel command before
				// confirmation, and a failure is only printed.
				if (!myApplication.getPosSettings().isSkipCancelCmd()){
					try {
						myApplication.getCardReader().downCancleCmd();
					} catch (Exception e) {
						e.printStackTrace();
					}				
				}
	
				// Request code 10 is what onActivityResult checks for this screen.
				startActivity(ConfirmAutographActivity.class,10);
			}
			
			
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens the cancel dialog, and returning true for every key code keeps all keys away
		// from the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			this.showCancelDialog();
		}
		return true;
	}	
	
	/**
	 * Package-private so the top bar listener can open the same dialog; ConfirmDialogHandler acts
	 * on the chosen button.
	 */
	final void showCancelDialog(){
		String strTips ;
		// These two types cancel only the signature; the others cancel the whole transaction.
		if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_MICROFINANCE_SIGNATURE || MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_RESIGN ){
			strTips = "请确认取消此次签名";
		}else{
			strTips = "请确认取消此笔交易";
		}
		(new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ConfirmDialogHandler(this), "提示", strTips, null, "确定", "返回")).show(); 
	}
	
    @Override
    public void handleCommand(ApiResult result)
    {    	
        // A zero code opens the upload-result web page, and any other code shows the error dialog
        // built from the result.
        if(result.matchesTag("sendTransactionSignToMicrofinanceServer")){
        	if (result.getCode() == 0){
            	MachInfoWebViewActivity.url = Device.MICROFINANCE_UPLOAD_SIGN_RESULT_SERVER_CGI;
            	startActivity(MachInfoWebViewActivity.class);
        	}else{
        		PosCommonUtils.showResponseErrorDialog(this, result);
        	}
        	
        }
	}
    
	/***
	 * ConfirmAutograph 界面返回后,决定是否继续执行本处的签名读取操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Any result code other than 1 is passed back to the caller and this screen finishes; code
		// 101 first forwards the returned Intent to ReadCardAndPasswordActivity.
		if (resultCode != 1) {
			setResult(resultCode, data);
			if (resultCode == 101)
			{
				data.setClass(this, ReadCardAndPasswordActivity.class);
				startActivity(data);
				AppLog.logDebug("IncomeInputAutographActivity", "i am starting");
			}
			finish();
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}else{
			// Reached with result code 1: both pads are cleared, the hint shows again and the
			// reader is asked again so the user can sign once more.
			autographView.clear();
			autoPaintView.clear();
			confirmTextView.setVisibility(View.VISIBLE);
			//继续执行读取签名文件的代码
			startSignReceiving();
		}

	}
	
	/**
	 * 坐标解析
	 * @param result 签名数据
	 * @param size 数据长度
	 * @return 坐标点列表
	 */
	List<AutoPaitgraphView.CoordinatePoint> parsePointList(byte[] result, int size) {
		List<AutoPaitgraphView.CoordinatePoint> pl = new ArrayList<AutoPaitgraphView.CoordinatePoint>();
		int offset = 0;
		// Each record starts with a 4-byte little-endian header in which bits 0-8 hold y, bits
		// 9-17 hold x and bits 18-31 hold the number of delta bytes that follow. For the bytes 0A
		// 04 08 00: y = 0x040A & 0x1FF = 10, x = (0x08<<7 | 0x04>>1) & 0x1FF = 2, and the count =
		// 0x08>>2 = 2.
		while (offset + 4 <= size) {
			int _y = (int) ((PosCommonUtils
					.unsignedInt(PosCommonUtils
							.unsignedByte(result[offset + 1]) << 8)
					| PosCommonUtils.unsignedByte(result[offset])) & 0x1ffL);
			// offset moves one byte per field so that each shift pair reads its own bytes; after
			// the second step it sits two bytes into the header.
			offset++;
			int x = (int) ((PosCommonUtils
					.unsignedInt(PosCommonUtils
							.unsignedByte(result[offset + 1]) << 7)
					| PosCommonUtils.unsignedInt(PosCommonUtils
							.unsignedByte(result[offset]) >> 1)) & 0x1ffL);
			offset++;
			int recordLength = (int) (PosCommonUtils
					.unsignedInt(PosCommonUtils
							.unsignedByte(result[offset + 1]) << 6)
					| PosCommonUtils
							.unsignedInt(PosCommonUtils
									.unsignedByte(result[offset]) >> 2)) & 0x3fff;
			pl.add(autoPaintView.new CoordinatePoint(x, _y));
			// The start point is already added, so a truncated record leaves a point with no end
			// marker.
			if (recordLength + offset + 2 > size) {// 此处格式有误
				break;
			}
			offset += 2;// 跳过两字节处理
			// Each delta byte moves the pen: the high nibble minus 7 is dx and the low nibble
			// minus 7 is dy, so each step lies in -7..+8. Byte 98 after the start (2,10) gives
			// (4,11).
			for (int j = 0; j < recordLength; j++) {
				byte px = result[offset + j];
				x = x + (px >> 4 & 0x0f) - 7;
				_y = _y + (px & 0x0f) - 7;
				pl.add(autoPaintView.new CoordinatePoint(x, _y));
			}

			offset += recordLength;
			// (-1, -1) is appended after every complete record as a separator between strokes.
			pl.add(autoPaintView.new CoordinatePoint(-1.0F, -1.0F));
		}

		return pl;

	}
    
	 /**
     * 签名文件接收解码绘制
     */
	
	private void startSignReceiving(){
		try {
			// The handler is registered even in re-sign mode, and signData is emptied so that a
			// new transfer is not added to an old one.
			myApplication.getCardReader().setHandler(messageHandler);
			signData = "";
			(new SendSignDataThread(this)).start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
