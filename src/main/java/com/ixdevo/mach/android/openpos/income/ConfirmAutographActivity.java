/*
 * Shows the captured signature with the amount and masked card number, and on confirmation uploads
 * the signature and then continues whichever flow the global MyActivity.USAGE_TYPE selects: income
 * payment, revoke, pinpad payment, real-name swipe payment or re-sign. Control runs from onClick
 * to resubmitQpay, then to sendTransactionSign on a CommunicationThread (or ResignTask for
 * re-sign). The reply comes back through handleCommand by tag, which starts requestPay,
 * revokeTrans, requestPayByLeshuaWithPinpad or requestQpayBySwipe. Their replies end in
 * handleTransResult, handlePayResult or handleRevokeResult. A payment or revoke request is sent
 * only after the signature upload returns code 0. All steps share the application's transaction
 * data, card info and POS settings, plus the static flags on MyActivity and this class.
 */
package com.ixdevo.mach.android.openpos.income;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayBySwipeRequest;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickLoanRepayInAdvanceActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickenLoansApplicationResultMessageActivity;
import com.ixdevo.mach.android.openpos.order.OrderUtils;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PayConfigManager;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DeviceMethod;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * Relies on inherited members it does not declare, such as device, commHandler, settingsForNormal,
 * sharedPrefs, myApplication, payType, _this and the progress and dialog helpers.
 */
public class ConfirmAutographActivity extends PayBaseActivity {
	
	/**
	 * Read from the "is_tplus0" setting, with 0 as the default; both pay tasks pass dealMode == 1
	 * to the pay bean builders, so any value other than 1 counts as false.
	 */
	private int dealMode = 0;
	private TopBar topBar;
	private TextView cardView;
	private TextView amountView;
	private Button returnButton;
	private Button confirmButton;
	private ImageView autographView;
	/**
	 * Static, so it outlives any single instance; when it is true, resubmitQpay recaptures the
	 * ImageView's drawing cache as the new signature and clears the flag back to false.
	 */
	public static boolean autographChanged = false;
	/**
	 * Read from the "t0_flag" setting and returned to the caller only through finishWithResult.
	 */
	boolean t0Flag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_autograph);
		
		topBar = (TopBar) this.findViewById(R.id.topBar);
		this.topBar.setActionListener(new ConfirmAutographTopBarListener(this));

		//特定调用方式下强制横屏
		if(this.device.callType == 2 || this.device.callType == 1){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// The top bar and the amount label both take their text from the same transaction amount,
		// so they always agree.
		this.topBar.showRightTextView("¥" + myApplication.getTransactionData().getAmountYuanText());

		this.dealMode = settingsForNormal.getInt("is_tplus0", 0);
		
		AppLog.logInfo("ConfirmAutographActivity", "mDealMode=" + this.dealMode);
		
		this.t0Flag = settingsForNormal.getBoolean("t0_flag", false);
		AppLog.logInfo("ConfirmAutographActivity", "mDealMode isIncomeFlag=" + this.t0Flag);
		
		// initPollTimer must run first, because it looks up the buttons and the ImageView that
		// queryPayStatus then uses; the reverse order would dereference null views.
		initPollTimer();
		queryPayStatus();
	}
	
	/**
	 * Binds the views and fills in the amount and card labels; it sets no timer and starts no
	 * polling.
	 */
	public void initPollTimer(){
		returnButton = (Button) this.findViewById(R.id.btnReturn);
		confirmButton = (Button) this.findViewById(R.id.btnConfirm);
		autographView = (ImageView) this.findViewById(R.id.autographView);
		amountView = (TextView) this.findViewById(R.id.tvAmount);
		cardView = (TextView) this.findViewById(R.id.tvCard);
		
		// The drawing cache must be enabled here so that resubmitQpay can later read
		// getDrawingCache when the signature has changed.
		autographView.setDrawingCacheEnabled(true);
		autographView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		amountView.setText(myApplication.getTransactionData().getAmountYuanText() + "元");
		// The stored number is already marked as masked, and it goes through maskCardNumber again
		// before it is shown.
		cardView.setText("银行卡号:" + BankCardUtil.maskCardNumber(myApplication.getTransactionData().getCardNoMasked()));
	}
	
	/**
	 * Wires both buttons to this activity's onClick and shows the saved signature; it makes no
	 * network call.
	 */
	public void queryPayStatus(){
		confirmButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		Bitmap bitmap = myApplication.getTransactionData().getSignatureBitmap();
		// If there is no saved signature, the ImageView keeps whatever image the layout gives it.
		if(bitmap != null){
			autographView.setImageBitmap(bitmap);
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

    @Override
    public boolean checkCanAutoPrintO2OOrder() {
        return false;
    }
    @Override
    protected void onDestroy() {
		super.onDestroy();
	}
    @Override
    protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReturn:
			try{
				// Result code 1 lets the caller tell a plain return apart from RESULT_OK and from
				// the 101 that finishWithResult sends.
				setResult(1);
				this.finish();
			}catch (Exception e){
				e.printStackTrace();
			}
		break;
		case R.id.btnConfirm:
			try{
				// Any exception from the whole submit chain is printed and dropped, so a tap that
				// fails leaves the screen as it was.
				this.resubmitQpay();
			}catch (Exception e){
				e.printStackTrace();
			}
		break;
		}
		
	}
	
	/**
	 * Picks the submit path from MyActivity.USAGE_TYPE. Every type except re-sign goes through
	 * sendTransactionSign, and the follow-up request is started later in handleCommand. Re-sign
	 * bypasses that upload and runs ResignTask with the stored bitmap. An unknown usage type does
	 * nothing.
	 */
	private void resubmitQpay(){
		try{
			//签名有改动时重新截取签名图
			if(autographChanged){
				// If the drawing cache is null, getWidth throws; the catch below logs it and
				// nothing is sent.
				Bitmap bitmap = autographView.getDrawingCache();
				Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
				// The newly stored bitmap is the one that sendTransactionSign encodes, so this
				// capture has to happen before any branch below.
				myApplication.getTransactionData().setSignatureBitmap(bitmap2);
				autographChanged = false;
			}
			if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME){
				// Income and revoke both run the connect-type sync before the upload; its reply is
				// handled independently under its own tag.
				this.showChannelSwitchDialog();
				// The non-cancelable progress is shown first, and sendTransactionSign then shows
				// its own cancelable progress with the same texts.
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				if((this.device.callType == 1) || (this.device.callType == 2)){
					this.sendTransactionSign();
				}
				else{
					this.sendTransactionSign();
				}
			}
			else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION){
				this.sendTransactionSign();
			}
			else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION){
				this.showChannelSwitchDialog();
				this.sendTransactionSign();
			}
			else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT){
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				this.sendTransactionSign();
			}
			else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_RESIGN){
				// Re-sign uploads the signature directly instead of going through
				// sendTransactionSign, so handleCommand never sees a "sendTransactionSign" reply
				// for this type from here.
				new ResignTask(myApplication.getTransactionData().getSignatureBitmap()).execute();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void showChannelSwitchDialog(){
		// Sends a connect-type update only when the stored "localUpdateConnectType" differs from
		// the current one. An empty stored value never equals String.valueOf of an int, so the
		// first call always sends. Connect type 2 is sent as "1", 1 as "2", and 3 as "3". A saved
		// TALMERIA_POS device also gets "3". Anything else is sent as the literal
		// "UPDATE_CONNECT_TYPE_BOX". Nothing is shown to the user.
		if(!settingsForNormal.getString("localUpdateConnectType", "").equals(String.valueOf(myApplication.getCardReader().getConnectType()))){
			// Worked example: if the reader reports connect type 2, "1" is sent; for type 5 on a
			// saved TALMERIA_POS, "3" is sent; for type 5 on any other device, the literal default
			// string is sent.
			String connectType = "UPDATE_CONNECT_TYPE_BOX";
			if(myApplication.getCardReader().getConnectType() == 2){
				connectType = "1";
			}else if(myApplication.getCardReader().getConnectType() == 1){
				connectType = "2";
			}else if(myApplication.getCardReader().getConnectType() == 3){
				connectType = "3";
			}else if(PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
				connectType = "3";
			}
	    	// The reply comes back to handleCommand under the "updateSelectConnectType" tag, which
	    	// is what records the new value locally.
	    	CommunicationThread commThread = new CommunicationThread(device, commHandler, "updateSelectConnectType", myApplication.getUserInfo().getUserName(),
	                myApplication.getUserInfo().getMerchantId(),connectType);
	        commThread.start();
		}
	}
	/**
	 * Returns true for every key, so all key events are consumed here; only Back does anything,
	 * and it opens the cancel prompt instead of leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.showCancelDialog();
		}
		return true;
	}
	final void showCancelDialog(){
		// A two-button confirm dialog; what happens on each button is decided by
		// ConfirmAutographResultHandler.
		new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ConfirmAutographResultHandler(this), "提示", "请确认取消此笔交易", null, "确定", "返回").show();
	}
	/**
	 * Forwards a status code to PosManager.secondAuth; the result paths pass "00" after a
	 * successful pay reply and "03" after any failure. Exceptions are swallowed, so a reporting
	 * failure never interrupts result handling.
	 */
	private void reportPosStatus(String statusCode){
		try{
			PosManager.getInstance().secondAuth(statusCode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Sends the revoke request for the current order, chosen by the saved device type. Each branch
	 * shows progress and starts a CommunicationThread whose tag (zhognciRevokeTransRequest,
	 * ICCardRevokeTransRequest or revokeTransRequest) handleCommand routes to handleRevokeResult.
	 * An unknown device type only logs.
	 */
	private void revokeTrans(){
		// The user's password hash is preferred; when it is null or empty, the stored
		// "SP_KEY_OPERATERPWD_VFC" value is used, and that value falls back to an empty string.
		String revokePWD = myApplication.getUserInfo().getPasswordHash();
		if(TextUtils.isEmpty(revokePWD)){
			revokePWD = settingsForNormal.getString("SP_KEY_OPERATERPWD_VFC", "");
		}
		switch(PosSettingsStore.getInstance().getSavedDevType()){
			case MOFANG_POS:
			case LANDI_POS:
			case DONGLIAN_POS:
			case QPOS_POS:
			case ZHONGCI_POS:
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				// The first five device types always use the one request tag, with the full set of
				// POS settings including the master key and retry count.
				CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "zhognciRevokeTransRequest", 
						myApplication.getTransactionData().getOrderId(), 
						myApplication.getPosSettings().getDeviceModel(),
						myApplication.getPosSettings().getSerialNumber(),
						myApplication.getPosSettings().getFirmwareVersion(), 
						revokePWD,
						LocationHelper.formatLongitude(),
						LocationHelper.formatLatitude(),
						myApplication.getPosSettings().getDeviceType(),
						myApplication.getPosSettings().getMasterKey(),
						myApplication.getPosSettings().getRetryCount());
				commThread.start();
				break;
			case JHL_POS:
			case DRALERO_POS:
			case XGD_POS:
			case MOFANG_P_POS:
			case DONGLIAN_111_POS:
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				// The same setTimeout call that requestPay makes with the amount in cents, done
				// before choosing the request.
				myApplication.getPosSettings().setTimeout(myApplication.getTransactionData().getAmountCents());
				// Device type "1" or TYPE_SEVEN (case-insensitive) selects the IC revoke and "0"
				// the plain revoke; any other device type starts no request.
				if("1".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())
						|| PosSettings.TYPE_SEVEN.equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())){
					CommunicationThread commThread1 = new CommunicationThread(this.device, this.commHandler, 
							"ICCardRevokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getPosSettings().getDeviceModel(),
							myApplication.getPosSettings().getSerialNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread1.start();
				}
				else if("0".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())){
					CommunicationThread commThread1 = new CommunicationThread(this.device, this.commHandler, 
							"revokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getPosSettings().getDeviceModel(),
							myApplication.getPosSettings().getSerialNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread1.start();
				}
				break;
			case TALMERIA_POS:
				// For TALMERIA, the IC request is used only in EMV mode 2 without fallback. Every
				// other case, including fallback, uses the plain request.
				if(EmvPosManager.getInstance().mode == 2 && !EmvPosManager.getInstance().isFallback()){
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread2 = new CommunicationThread(this.device, this.commHandler, 
							"ICCardRevokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getUserInfo().getDeviceId(), 
							myApplication.getCardInfo().getCardNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread2.start();
				}
				else{
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread2 = new CommunicationThread(this.device, this.commHandler, 
							"revokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getUserInfo().getDeviceId(), 
							myApplication.getCardInfo().getCardNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread2.start();
				}
				break;
			case DEFAULT_LESHUA:
				// For the default reader: levels 3 and 4 with forced IC use the IC revoke. Every
				// other combination, for example level 4 without forced IC or level 2, uses the
				// plain revoke with the same arguments.
				if((CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3) && myApplication.getUserInfo().isForcedIc()){
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread2 = new CommunicationThread(this.device, this.commHandler, 
							"ICCardRevokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getUserInfo().getDeviceId(), 
							myApplication.getCardInfo().getCardNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread2.start();
				}
				else{
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread2 = new CommunicationThread(this.device, this.commHandler, 
							"revokeTransRequest", 
							myApplication.getTransactionData().getOrderId(), 
							myApplication.getUserInfo().getDeviceId(), 
							myApplication.getCardInfo().getCardNumber(),  
							revokePWD,
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude());
					commThread2.start();
				}
				break;
			default:
				Log.d("PosManager", "############### doRevokeTransRequest 机具类型未知 ############### ");	
				break;
		}
	}
	
	/**
	 * Starts the pay submission task for the saved device type. MPOS families build the request
	 * from PosSettings, while TALMERIA and DEFAULT_LESHUA build it from the card info. For TALMERIA, any
	 * EMV mode other than 1, or mode 2 in fallback, submits nothing.
	 */
	final void requestPay(){
		// Reached only from handleCommand after a successful signature upload in the income flow.
		// Each task's reply goes to handleTransResult.
		switch(PosSettingsStore.getInstance().getSavedDevType()){
			case MOFANG_POS:
			case LANDI_POS:
			case DONGLIAN_POS:
			case QPOS_POS:
			case ZHONGCI_POS:
				// The amount in cents is handed to setTimeout before the task is built, so the
				// task reads settings that already hold it.
				myApplication.getPosSettings().setTimeout(myApplication.getTransactionData().getAmountCents());
				// The first five device types always submit with DeviceMethod.SIX, whatever their
				// device type string.
				new MposPayTask(device, myApplication.getPosSettings(), DeviceMethod.SIX.getType()).execute();
				break;
			case JHL_POS:
			case DRALERO_POS:
			case XGD_POS:
			case MOFANG_P_POS:
			case DONGLIAN_111_POS:
				myApplication.getPosSettings().setTimeout(myApplication.getTransactionData().getAmountCents());
				// Both branches submit the same DeviceMethod.TWO request, so for these devices the
				// type string only decides between submitting (for "1", TYPE_SEVEN or "0") and
				// doing nothing for any other value.
				if("1".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())
						|| PosSettings.TYPE_SEVEN.equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())){
					new MposPayTask(device, myApplication.getPosSettings(), DeviceMethod.TWO.getType()).execute();					
				}else if("0".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())){
					new MposPayTask(device, myApplication.getPosSettings(), DeviceMethod.TWO.getType()).execute();
				}
				break;
			case TALMERIA_POS:
				if(EmvPosManager.getInstance().mode == 2 && !EmvPosManager.getInstance().isFallback()){					
					new SubmitPayTask(device, myApplication.getCardInfo(), DeviceMethod.TWO.getType()).execute();
				}
				else if(EmvPosManager.getInstance().mode == 1){
					new SubmitPayTask(device, myApplication.getCardInfo(), DeviceMethod.TWO.getType()).execute();					
				}
				break;
			case DEFAULT_LESHUA:
				// Worked example for the default reader: level 4 with forced IC takes the first
				// branch; level 3 without forced IC takes the second; levels 2 to 4 all end with
				// DeviceMethod.TWO; level 1 or any other level falls to DeviceMethod.ONE.
				if((CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3) && myApplication.getUserInfo().isForcedIc()){
					myApplication.getCardInfo().getCardholderName();
					myApplication.getCardInfo().getValidDate();
					new SubmitPayTask(device, myApplication.getCardInfo(), DeviceMethod.TWO.getType()).execute();					
				}
				else if(CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3 || CardReader2.getVersionLevel() == 2){
					new SubmitPayTask(device, myApplication.getCardInfo(), DeviceMethod.TWO.getType()).execute();
				}
				else{
					new SubmitPayTask(device, myApplication.getCardInfo(), DeviceMethod.ONE.getType()).execute();
				}
				break;
			default:
				Log.d("PosManager", "############### doPayRequest 机具类型未知 ############### ");	
				break;
		}
	}
	
	/**
	 * Used by the application-transaction flow after the signature upload. Each branch sends a
	 * differently tagged CommunicationThread, and handleCommand routes all five pay tags to
	 * handlePayResult. Unlike requestPay, it sends only the card and pinpad data and passes no
	 * amount or timeout.
	 */
	final void requestPayByLeshuaWithPinpad(){
		switch(PosSettingsStore.getInstance().getSavedDevType()){
			case MOFANG_POS:
			case LANDI_POS:
			case DONGLIAN_POS:
			case QPOS_POS:
			case ZHONGCI_POS:
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				// Uses equals on the device type: "0" selects the plain request with firmware
				// version, "1" the IC request with session and working keys, and any other value
				// sends nothing.
				if(myApplication.getPosSettings().getDeviceType().equals("0")){
					new CommunicationThread(this.device, this.commHandler, "zhongciPayByLeshuaWithPinpad",
							myApplication.getPosSettings().getDeviceModel(), myApplication.getPosSettings().getSerialNumber(),myApplication.getPosSettings().getFirmwareVersion(), 
							myApplication.getPosSettings().getPin(),myApplication.getPosSettings().getDeviceAddress() ,
							myApplication.getPosSettings().getMasterKey()).start();
				}else if(myApplication.getPosSettings().getDeviceType().equals("1")){
					new CommunicationThread(this.device, this.commHandler, "zhongciICPayByLeshuaWithPinpad", 
							myApplication.getPosSettings().getDeviceModel(), 
							myApplication.getPosSettings().getSerialNumber(), 
							myApplication.getPosSettings().getPin(),
							myApplication.getPosSettings().getDeviceAddress(),
							myApplication.getPosSettings().getSessionKey(), 
							myApplication.getPosSettings().getWorkingKey(),
							myApplication.getPosSettings().getMasterKey()).start();
				}
				
				break;
			case JHL_POS:
			case DRALERO_POS:
			case XGD_POS:
			case MOFANG_P_POS:
			case DONGLIAN_111_POS:
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				// Device type "1" or TYPE_SEVEN sends the IC request with location and session
				// keys; "0" sends the plain request; anything else sends nothing.
				if("1".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())
						|| PosSettings.TYPE_SEVEN.equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())){
					new CommunicationThread(this.device, this.commHandler, "ICCardPayByLeshuaWithPinpad", 
							myApplication.getPosSettings().getDeviceModel(), 
							myApplication.getPosSettings().getSerialNumber(), 
							myApplication.getPosSettings().getPin(),
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							myApplication.getPosSettings().getSessionKey(), 
							myApplication.getPosSettings().getWorkingKey(),
							myApplication.getPosSettings().getDeviceAddress()).start();
				}
				else if(myApplication.getPosSettings().getDeviceType().equals("0")){
					new CommunicationThread(this.device, this.commHandler, "newPayByLeshuaWithPinpad",
							myApplication.getPosSettings().getDeviceModel(),
							myApplication.getPosSettings().getSerialNumber(),
							myApplication.getPosSettings().getPin(),
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							myApplication.getPosSettings().getDeviceAddress()).start();
				}
				break;
			case TALMERIA_POS:
				PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
				// For TALMERIA_POS, mode 2 without fallback sends the IC request with the
				// cardholder name and valid date read just before; mode 1 sends the plain request;
				// any other state sends nothing.
				if(EmvPosManager.getInstance().mode == 2 && !EmvPosManager.getInstance().isFallback()){					
					String csn = myApplication.getCardInfo().getCardholderName();
					String edate = myApplication.getCardInfo().getValidDate();
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "ICCardPayByLeshuaWithPinpad", 
							myApplication.getUserInfo().getDeviceId(),
							myApplication.getCardInfo().getCardNumber(), 
							myApplication.getCardInfo().getSerialNumber(), 
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							csn,
							edate,
							myApplication.getCardInfo().getTrack1());
					commThread.start();
				}
				else if(EmvPosManager.getInstance().mode == 1){
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "newPayByLeshuaWithPinpad", 
							myApplication.getUserInfo().getDeviceId(),
							myApplication.getCardInfo().getCardNumber(), 
							myApplication.getCardInfo().getSerialNumber(), 
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							myApplication.getCardInfo().getTrack1());
					commThread.start();
				}
				break;
			case DEFAULT_LESHUA:
				// For the default reader, the tag depends on the reader level: levels 3 or 4 with
				// forced IC send the IC request; levels 2 to 4 otherwise send
				// "newPayByLeshuaWithPinpad"; any other level sends "payByLeshuaWithPinpad". All
				// three replies reach handlePayResult.
				if((CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3) && myApplication.getUserInfo().isForcedIc()){
					String csn = myApplication.getCardInfo().getCardholderName();
					String edate = myApplication.getCardInfo().getValidDate();
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "ICCardPayByLeshuaWithPinpad", 
							myApplication.getUserInfo().getDeviceId(),
							myApplication.getCardInfo().getCardNumber(), 
							myApplication.getCardInfo().getSerialNumber(), 
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							csn,
							edate,
							myApplication.getCardInfo().getTrack1());
					commThread.start();
				}
				else if(CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3 || CardReader2.getVersionLevel() == 2){
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "newPayByLeshuaWithPinpad", 
							myApplication.getUserInfo().getDeviceId(),
							myApplication.getCardInfo().getCardNumber(), 
							myApplication.getCardInfo().getSerialNumber(), 
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							myApplication.getCardInfo().getTrack1());
					commThread.start();
				}
				else{
					PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
					CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "payByLeshuaWithPinpad", 
							myApplication.getUserInfo().getDeviceId(),
							myApplication.getCardInfo().getCardNumber(), 
							myApplication.getCardInfo().getSerialNumber(), 
							LocationHelper.formatLongitude(),
							LocationHelper.formatLatitude(),
							myApplication.getCardInfo().getTrack1());
					commThread.start();
				}
				break;
			default:
				Log.d("PosManager", "############### doPayByLeshuaWithPinpadRequest 机具类型未知 ############### ");	
				break;
		}
	}
	
	/**
	 * Builds the real-name swipe payment from the bound bank card and the current order, fills the
	 * device-specific fields by saved device type, and hands it to the inherited submitSwipeQpay.
	 * It runs after a signature upload in the real-name flow and after a successful transaction
	 * when PayConfigManager.takeFlag() is true.
	 */
	private void requestQpayBySwipe(){
		PosCommonUtils.showNonCancelableProgress(_this, "", "正在实名支付，请稍后");
		QpayBySwipeRequest qPayBySwipeRequest = new QpayBySwipeRequest();
		qPayBySwipeRequest.setBind_id(myApplication.getBoundQpayBankCard().getBind_id());
		qPayBySwipeRequest.setOrder_id(myApplication.getTransactionData().getOrderId());
		// The amount is sent as a whole number of cents, so 1234 cents becomes "1234".
		qPayBySwipeRequest.setAmount(Integer.toString(myApplication.getTransactionData().getAmountCents()));
		qPayBySwipeRequest.setGood_name(sharedPrefs.getString("qpay_cofig_trade_name", ""));
		// The T0 flag setting defaults to 1, so an unset preference sends "1".
		qPayBySwipeRequest.setT0_flag(Integer.toString(sharedPrefs.getInt("qpay_cofig_t0_flag", 1)));
		qPayBySwipeRequest.setCard_type(myApplication.getBoundQpayBankCard().getCard_type());
		qPayBySwipeRequest.setModel(this.payType.getValue());
		switch(PosSettingsStore.getInstance().getSavedDevType()){
			case MOFANG_POS:
			case LANDI_POS:
			case DONGLIAN_POS:
			case QPOS_POS:
			case ZHONGCI_POS:
				// The first five device types send the master key as the diffuse factor with
				// device type "1" and version type "6"; the next five send an empty diffuse factor
				// with "0" and "2".
				qPayBySwipeRequest.setPinpad_id(myApplication.getPosSettings().getDeviceModel());
				qPayBySwipeRequest.setPin(myApplication.getPosSettings().getPin());
				qPayBySwipeRequest.setTrack2data(myApplication.getPosSettings().getSerialNumber());
				qPayBySwipeRequest.setDiffuse_factor(myApplication.getPosSettings().getMasterKey());
				qPayBySwipeRequest.setDevice_type("1");
				qPayBySwipeRequest.setVersion_type("6");
				break;
			case JHL_POS:
			case DRALERO_POS:
			case XGD_POS:
			case MOFANG_P_POS:
			case DONGLIAN_111_POS:
				qPayBySwipeRequest.setPinpad_id(myApplication.getPosSettings().getDeviceModel());
				qPayBySwipeRequest.setPin(myApplication.getPosSettings().getPin());
				qPayBySwipeRequest.setTrack2data(myApplication.getPosSettings().getSerialNumber());
				qPayBySwipeRequest.setDiffuse_factor("");
				qPayBySwipeRequest.setDevice_type("0");
				qPayBySwipeRequest.setVersion_type("2");
				break;
			case TALMERIA_POS:
				// TALMERIA_POS takes the pinpad id from the user's device id, and the pin and
				// track fields from the card info, not from the POS settings.
				qPayBySwipeRequest.setPinpad_id(myApplication.getUserInfo().getDeviceId());
				qPayBySwipeRequest.setPin(myApplication.getCardInfo().getSerialNumber());
				qPayBySwipeRequest.setTrack2data(myApplication.getCardInfo().getCardNumber());
				qPayBySwipeRequest.setDiffuse_factor("");
				qPayBySwipeRequest.setDevice_type("0");
				qPayBySwipeRequest.setVersion_type("2");
				break;
			case DEFAULT_LESHUA:
				// The pin is taken from the card's serial number. On a level 4 reader, sixteen F
				// characters are appended once, so "1234" becomes "1234" followed by sixteen Fs;
				// an empty value, or one that already ends with them, is left alone.
				String cardPIN = myApplication.getCardInfo().getSerialNumber();
				if(CardReader2.getVersionLevel() == 4 && !TextUtils.isEmpty(cardPIN) && !cardPIN.endsWith("FFFFFFFFFFFFFFFF")){
					cardPIN = cardPIN + "FFFFFFFFFFFFFFFF";
				}
				// The three branches set identical fields except version type: levels 2 to 4 send
				// "2", and every other level, for example level 1, sends "1".
				if((CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3) && myApplication.getUserInfo().isForcedIc()){
					qPayBySwipeRequest.setPinpad_id(myApplication.getUserInfo().getDeviceId());
					qPayBySwipeRequest.setPin(cardPIN);
					qPayBySwipeRequest.setTrack2data(myApplication.getCardInfo().getCardNumber());
					qPayBySwipeRequest.setDiffuse_factor("");
					qPayBySwipeRequest.setDevice_type("0");
					qPayBySwipeRequest.setVersion_type("2");
				}
				else if(CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3 || CardReader2.getVersionLevel() == 2){
					qPayBySwipeRequest.setPinpad_id(myApplication.getUserInfo().getDeviceId());
					qPayBySwipeRequest.setPin(cardPIN);
					qPayBySwipeRequest.setTrack2data(myApplication.getCardInfo().getCardNumber());
					qPayBySwipeRequest.setDiffuse_factor("");
					qPayBySwipeRequest.setDevice_type("0");
					qPayBySwipeRequest.setVersion_type("2");
				}
				else{
					qPayBySwipeRequest.setPinpad_id(myApplication.getUserInfo().getDeviceId());
					qPayBySwipeRequest.setPin(cardPIN);
					qPayBySwipeRequest.setTrack2data(myApplication.getCardInfo().getCardNumber());
					qPayBySwipeRequest.setDiffuse_factor("");
					qPayBySwipeRequest.setDevice_type("0");
					qPayBySwipeRequest.setVersion_type("1");
				}
				break;
			default:
				// An unknown device type submits the request with only the common fields set.
				break;
		}
		this.submitSwipeQpay(qPayBySwipeRequest);
	}
		
	@Override
	public void handleCommand(ApiResult result){		
		if(result.matchesTag("sendTransactionSign")){
			if(result.getCode() == 0){
				if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION){
					this.revokeTrans();
				}
				else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME){
					this.requestPay();					
					// The analytics event is recorded after the pay task has been started, not
					// after it completes.
					AnalysisLogger.checkInput(this, "swipe_card_trans_ini");
				}
				else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION){
					this.requestPayByLeshuaWithPinpad();
				}
				else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT){
					this.requestQpayBySwipe();
				}
				else if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_RESIGN){
					// Re-sign ends the screen with RESULT_OK as soon as the upload succeeds, with
					// no further request.
					this.setResult(RESULT_OK);
					this.finish();
				}
			}
			else{
				// A failed upload shows the server error, and no payment or revoke request is
				// sent.
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		}
		else if(result.matchesTag("payByLeshuaWithPinpad")){
			this.handlePayResult(result);
		}
		else if(result.matchesTag("newPayByLeshuaWithPinpad")){
			this.handlePayResult(result);
		}
		else if(result.matchesTag("ICCardPayByLeshuaWithPinpad")){
			this.handlePayResult(result);
		}
		else if(result.matchesTag("zhongciPayByLeshuaWithPinpad")){
			this.handlePayResult(result);
		}
		else if(result.matchesTag("zhongciICPayByLeshuaWithPinpad")){
			this.handlePayResult(result);
		}				
		else if(result.matchesTag("revokeTransRequest")){
			this.handleRevokeResult(result);
		}
		else if(result.matchesTag("ICCardRevokeTransRequest")){
			this.handleRevokeResult(result);
		}
		else if(result.matchesTag("zhognciRevokeTransRequest")){
			this.handleRevokeResult(result);
		}
		else if(result.matchesTag("updateSelectConnectType")){
			if(result.getCode() == 0){
	    		// Stored only on success, so the next showChannelSwitchDialog skips the update
	    		// until the reader's connect type changes; after a failure, the next confirm tries
	    		// again.
	    		settingsForNormal.edit().putString("localUpdateConnectType", String.valueOf(myApplication.getCardReader().getConnectType())).commit();
			}
		}
	}
	/**
	 * Handles replies from SubmitPayTask and MposPayTask. On success with a model, it copies the
	 * response fields into the transaction data and the extras map, then picks one next step. A
	 * success without a model, or any error, reports "03" to the POS and shows a dialog that
	 * depends on the code.
	 */
	private void handleTransResult(ApiResult result){
		AppLog.logInfo("ConfirmAutographActivity", "status=" + result.getCode());
		if(result.getCode() == 0){
			AnalysisLogger.reportEvent(this, "trans_ok", "0", "");
			PayResultBean payResultBean = (PayResultBean) result.getModel();

			if(payResultBean != null){
				AppLog.logDebug("ConfirmAutographActivity", "PayResultBean is not null");
				AppLog.logDebug("ConfirmAutographActivity", "PayResultBean=" + payResultBean.toString());
				// IC field 55 is stored twice, as the card type and as the POS settings' card
				// number, before "00" is reported.
				this.myApplication.getCardInfo().setCardType(payResultBean.getIc_field_55());
				this.myApplication.getPosSettings().setCardNumber(payResultBean.getIc_field_55());
				this.reportPosStatus("00");
				this.myApplication.getTransactionData().setCardholderName(payResultBean.getAuthorize_code());
				this.myApplication.getTransactionData().setPayeeName(payResultBean.getCard_bank());
				this.myApplication.getTransactionData().setCardNumber(payResultBean.getCard_id());
				this.myApplication.getTransactionData().setTradeId(payResultBean.getCard_valid());
				this.myApplication.getTransactionData().setMerchantOrderNo(payResultBean.getPay_order_id());
				this.myApplication.getTransactionData().setPayerName(payResultBean.getReference_number());
				this.myApplication.getTransactionData().setPayerAccount(payResultBean.getTransaction_time());
				
				this.myApplication.getTransactionData().setPrintLabel(payResultBean.getPinpad_uuid());
				this.myApplication.getTransactionData().setRecvCode(payResultBean.getOwner_name());
				this.myApplication.getTransactionData().setSourceCode(payResultBean.getIncome_bank_id());
				this.myApplication.getTransactionData().setSettleCode(payResultBean.getTrans_seq());
				this.myApplication.getTransactionData().setSettleFlag(payResultBean.getMerchant_number());
				this.myApplication.getTransactionData().setPayStatus(payResultBean.getCups_flag());
				this.myApplication.getTransactionData().setSettleDate(payResultBean.getCups_merchant_id());
				this.myApplication.getTransactionData().setSettleTime(payResultBean.getCups_merchant_name());
				this.myApplication.getTransactionData().setPayMode(TradeInfo.TYPE_FIVE);
				this.myApplication.getTransactionData().setReceiptNo(payResultBean.getIc_tag_aid());
				this.myApplication.getTransactionData().setReferenceNo(payResultBean.getIc_tag_atc());
				this.myApplication.getTransactionData().setAuthCode(payResultBean.getIc_tag_tc());
				this.myApplication.getTransactionData().setCardTypeCode(payResultBean.getPan_type());
	    		this.myApplication.getTransactionData().setCardRegionCode(payResultBean.getPan_overseas());
	    		this.myApplication.getTransactionData().setT0Flag(payResultBean.getT0_flag());
				// An empty or null wx flag is stored as "", so later readers of the channel type
				// never see null from this path.
				this.myApplication.getTransactionData().setChannelType(TextUtils.isEmpty(payResultBean.getWx_flag()) ? "" : payResultBean.getWx_flag());
				this.myApplication.getTransactionData().setPrepaidFlag(payResultBean.getPaymentDelayInsuranceFlag());
	    		this.myApplication.getTransactionData().setOrderState(payResultBean.getDelay_insurance_flag());
	    		this.myApplication.getTransactionData().setMemo(payResultBean.getDelay_insurance_state());
				this.myApplication.getTransactionData().setExtraRemark(payResultBean.getDelay_insurance_policy_num());
				
				// The extras map uses separate keys from the transaction data setters, and bank_no
				// is stored masked.
				this.myApplication.getExtras().put("batch_id", payResultBean.getAuthorize_code());
	            this.myApplication.getExtras().put("transaction_time", payResultBean.getTransaction_time());
	            this.myApplication.getExtras().put("reference_id", payResultBean.getReference_number());
	            this.myApplication.getExtras().put("bank_name", payResultBean.getCard_bank());
	            this.myApplication.getExtras().put("terminal_id", payResultBean.getPinpad_uuid());
	            this.myApplication.getExtras().put("bank_no", BankCardUtil.maskCardNumber(payResultBean.getCard_id()));
	            this.myApplication.getExtras().put("error_code", "0");
	            // Real-name type 7 is consumed once: it is reset to 99 so that a later success
	            // does not reopen the info screen.
	            if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 7){
	            	MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
	                this.startActivity(MachInfoActivity.class);
	            } else if(PayConfigManager.getInstance().takeFlag()){
	    			this.requestQpayBySwipe();
	    		} else {
	                // The result is set before finish so that the caller receives the
	                // application's result intent; the success screen and dispatchSuccess follow.
	                this.setResult(RESULT_OK, this.myApplication.getResultIntent());
	                this.finish();
	                OrderUtils.startPaySuccess(_this, 2);
	                TransactionManager.getInstance().dispatchSuccess(payResultBean);
	            }

			}
			else{
				AppLog.logDebug("ConfirmAutographActivity", "PayResultBean is null");		
				// A code-0 reply whose model is null is treated as a failure: the card type is set
				// to a fixed value and "03" is reported.
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				this.reportPosStatus("03");
				PosCommonUtils.showTitledDialogWithHandler(this, this.getString(R.string.system_fail), new ConfirmAutographDismissHandler(this));						
			}
		}
		else{
			// The error goes to TransactionManager and the transaction info is cleared before any
			// dialog, so every failure branch below starts from cleared info.
			TransactionManager.getInstance().dispatchError(result.getErrorMessage());

			if(!TextUtils.isEmpty(result.getErrorMessage()))
				AnalysisLogger.reportEvent(this, "trans_fail", "0", result.getErrorMessage());
			this.myApplication.clearTransInfo();
			// -999 offers retry or a fresh swipe, and -2007 goes through the bind handler. Any
			// other code shows a one-button dialog.
			if(result.getCode() == -999){
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");							
				reportPosStatus("03");
				AnalysisLogger.reportEvent(this, "trans_fail", "0", this.getString(R.string.trans_error));
				new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ConfirmAutographMessageHandler(this), "提示", "网络超时", "支付请求失败，请重试!", "重试", "重新刷卡").show();				
			}
			else if(result.getCode() == -2007){
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				reportPosStatus("03");
				
				PosCommonUtils.showResponseErrorWithHandler(this.context, result, new ConfirmAutographBindHandler(this));
			}
			else{
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				reportPosStatus("03");
				// When both the message and the tip are null or empty, the dialog shows the raw
				// code, for example "操作失败,状态码(-3)" for code -3.
				if((result.getErrorMessage() == null || result.getErrorMessage().equals("")) && (result.getErrorTip() == null || result.getErrorTip().equals(""))){
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new ConfirmAutographStatusHandler(this), "提示", "操作失败,状态码(" + result.getCode() + ")", null, "重新刷卡", null).show();
				}
				else{
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new ConfirmAutographErrorHandler(this), "提示", result.getErrorMessage(), result.getErrorTip(), "重新刷卡", null).show();
				}
			}
			
		}
	}
	/**
	 * On success, the mode is set to revoke, USAGE_TYPE is changed globally to 3, and the order
	 * detail opens. TALMERIA devices also reset the EMV transaction state so the next card starts
	 * clean. Failures go to RevokeErrorHandler.
	 */
	private void handleRevokeResult(ApiResult result){
		// The revoke response's "pinpad_uuid" value is stored as the print label before the detail
		// screen opens.
		if(result.codeEquals(0)){
			this.myApplication.getTransactionData().setPayMode(TradeInfo.TYPE_THREE);
			this.myApplication.getTransactionData().setPrintLabel(result.getStringValue("pinpad_uuid"));
			MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_CANCLE_TRANSACTION;
	        this.gotoOrderDetail(3);
	        if ( PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
	        	EmvPosManager.getInstance().resetTransState();
	        }
		}
		else{
			PosCommonUtils.showResponseErrorWithHandler(_this, result, new ConfirmAutographCancelHandler(this));
		}
	}
	/**
	 * Handles the five pinpad pay tags. It maps the same response fields as handleTransResult,
	 * plus the merchant id as the batch number, but it does not dispatch to TransactionManager or
	 * fill the extras. A failure does not clear the transaction info.
	 */
	private void handlePayResult(ApiResult result){
		PayResultBean payResultBean;

		if(result.getCode() == 0){
			payResultBean = (PayResultBean) result.getModel();

			if(payResultBean != null){
				this.myApplication.getCardInfo().setCardType(payResultBean.getIc_field_55());
				this.myApplication.getPosSettings().setCardNumber(payResultBean.getIc_field_55());
				this.reportPosStatus("00");
				this.myApplication.getTransactionData().setCardholderName(payResultBean.getAuthorize_code());
				this.myApplication.getTransactionData().setPayeeName(payResultBean.getCard_bank());
				this.myApplication.getTransactionData().setCardNumber(payResultBean.getCard_id());
				this.myApplication.getTransactionData().setTradeId(payResultBean.getCard_valid());
				this.myApplication.getTransactionData().setMerchantOrderNo(payResultBean.getPay_order_id());
				this.myApplication.getTransactionData().setPayerName(payResultBean.getReference_number());
				this.myApplication.getTransactionData().setPayerAccount(payResultBean.getTransaction_time());				
				this.myApplication.getTransactionData().setBatchNumber(payResultBean.getMerchant_id());				
				this.myApplication.getTransactionData().setPrintLabel(payResultBean.getPinpad_uuid());				
				this.myApplication.getTransactionData().setRecvCode(payResultBean.getOwner_name());				
				this.myApplication.getTransactionData().setSourceCode(payResultBean.getIncome_bank_id());				
				this.myApplication.getTransactionData().setSettleCode(payResultBean.getTrans_seq());				
				this.myApplication.getTransactionData().setSettleFlag(payResultBean.getMerchant_number());				
				this.myApplication.getTransactionData().setPayStatus(payResultBean.getCups_flag());				
				this.myApplication.getTransactionData().setSettleDate(payResultBean.getCups_merchant_id());
				this.myApplication.getTransactionData().setSettleTime(payResultBean.getCups_merchant_name());
				this.myApplication.getTransactionData().setPayMode(TradeInfo.TYPE_FIVE);
				
				// The method returns after opening this activity, so the checks below do not run
				// for real-name type 7.
				if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 7){
	            	MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
	        		this.myApplication.getQuickenLoansInfo().setMsgStatus(1);
	                this.startActivity(QuickenLoansApplicationResultMessageActivity.class);
	                return ;
	            }

				// Type 13 opens the repay screen in success mode and finishes this activity, and
				// the flag is not reset here; type 7 and APPLICATION_FROM 2 open their screens
				// without finishing.
				if(MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 13){
					Intent intent = new Intent(ConfirmAutographActivity.this, QuickLoanRepayInAdvanceActivity.class);
					intent.putExtra("repay_staus", QuickLoanRepayInAdvanceActivity.MODE_SUCCESS);
					this.startActivity(intent, QuickLoanRepayInAdvanceActivity.class);
					this.finish();
					return ;
				}

				// For this source, the web view is pointed at its success URL through a static
				// field before it is started.
				if(MyActivity.APPLICATION_FROM == 2){
					MachInfoWebViewActivity.url = MachInfoWebViewActivity.ICROFINANCE_PAY_SUCCESS_URL;
					this.startActivity(MachInfoWebViewActivity.class);
					return ;
				}

				// Reached only when no special route applies, which opens the same success screen
				// as the income path, with type 2.
				OrderUtils.startPaySuccess(_this, 2);
			}
			else{
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				this.reportPosStatus("03");
				PosCommonUtils.showTitledDialogWithHandler(this, this.getString(R.string.system_fail), new ConfirmAutographQuickenLoansHandler(this));				
			}
		}
		else{
			// The three failure branches mirror handleTransResult, but each uses its own dialog
			// handler.
			if(result.getCode() == -999){
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				reportPosStatus("03");
				new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new PayTimeoutDialogListener(this), "提示", "网络超时", "支付请求失败，请重试!", "重试", "重新刷卡").show();				
			}
			else if(result.getCode() == -2007){
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				reportPosStatus("03");
				PosCommonUtils.showResponseErrorWithHandler(this.context, result, new ConfirmAutographLeposBindHandler(this));
			}
			else{
				this.myApplication.getCardInfo().setCardType("910A00000000000000003033");
				this.reportPosStatus("03");
				if((result.getErrorMessage() == null || result.getErrorMessage().equals("")) && (result.getErrorTip() == null || result.getErrorTip().equals(""))){
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new ConfirmAutographRefreshHandler(this), "提示", "操作失败,状态码(" + result.getCode() + ")", null, "重新刷卡", null).show();
				}
				else{
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new ConfirmAutographRetryHandler(this), "提示", result.getErrorMessage(), result.getErrorTip(), "重新刷卡", null).show();
				}
			}
		}
	}
	/**
	 * Returns result code 101 with the t0Flag read in onCreate under "t0_flag", then closes the
	 * screen.
	 */
	final void finishWithResult(){
    	Intent resultIntent = new Intent();
    	resultIntent.putExtra("t0_flag", this.t0Flag);
        this.setResult(101, resultIntent);
        this.finish();
	}
	/**
	 * Submits a pay bean built from card info. The dialog is shown before the run and closed after
	 * it on the UI thread. The network call runs in doInBackground, and the reply is parsed into a
	 * PayResultBean before handleTransResult sees it. Passing a null device throws at once.
	 */
	private class SubmitPayTask extends AsyncTask<Void, Integer, ApiResult>{

		Device device;
		CardInfoModel payInfo;
		int payMethod;
		
		public SubmitPayTask(Device device, CardInfoModel payInfo, int method) {
			if (device == null) {
				throw new IllegalArgumentException("device can not be null");
			}

			this.device = device;
			this.payInfo = payInfo;
			this.payMethod = method;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(ApiResult result) {
			handleResult(result);
		}

		protected void handleResult(ApiResult result) {
			closeProgressDialog();
			// Parsing here is what lets handleTransResult cast getModel to PayResultBean.
			result.parseModel(PayResultBean.class);
			handleTransResult(result);
		}

		@Override
		protected ApiResult doInBackground(Void... params) {
			return submit(params);
		}

		protected ApiResult submit(Void... params) {
            // dealMode == 1 turns the stored int setting into the boolean the builder takes.
            PayBean payBean = PosCommonUtils.buildPayBeanFromCardInfo(payInfo, myApplication, dealMode == 1, payMethod);
            // The built bean is dispatched to TransactionManager before it is submitted, so
            // listeners see it even if the submission fails.
            TransactionManager.getInstance().dispatchResult(payBean);
            return device.submitPayParams(payBean);
        }
	}
	
	/**
	 * Same lifecycle as SubmitPayTask, but the pay bean is built from the POS settings, whose
	 * timeout requestPay set just before.
	 */
	private class MposPayTask extends AsyncTask<Void, Integer, ApiResult>{

		Device device;
		PosSettings mposParams;
		int payMethod;
		
		public MposPayTask(Device device, PosSettings params, int method) {
			if (device == null) {
				throw new IllegalArgumentException("device can not be null");
			}

			this.device = device;
			this.mposParams = params;
			this.payMethod = method;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(ApiResult result) {
			handleResult(result);
		}
		
		protected void handleResult(ApiResult result) {
			closeProgressDialog();
			result.parseModel(PayResultBean.class);
			handleTransResult(result);
		}

		@Override
		protected ApiResult doInBackground(Void... params) {
			return submit(params);
		}

		protected ApiResult submit(Void... params) {
            PayBean payBean = PosCommonUtils.buildPayBeanFromDevice(mposParams, myApplication, dealMode == 1, payMethod);
            TransactionManager.getInstance().dispatchResult(payBean);
            return device.submitPayParams(payBean);
        }
	}
	
	/**
	 * Re-uploads the given signature for a finished transaction, using the merchant id and the
	 * transaction item's pay order id and transaction id. On code 0, the bitmap becomes the stored
	 * signature and the screen closes with RESULT_OK; otherwise the error message is shown.
	 */
	private class ResignTask extends AsyncTask<Object, Object, Object>{
		String signData;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible to the UI thread.
		 */
		ApiResult resignResult;
		Bitmap signBitmap;
		
		public ResignTask(Bitmap bitmap){
			signBitmap = bitmap;
		}
		
		@Override
		protected Object doInBackground(Object... arg0) {
			String merchantId = myApplication.getUserInfo().getMerchantId();
		    String transactionId = myApplication.getTransactionItem().getTransaction_id();
		    String pay_order_id = myApplication.getTransactionItem().getPay_order_id();
		    AppLog.logInfo("ConfirmAutographActivity", "transactionId=" + transactionId);
		    // The bitmap is scaled to JPEG and then Base64-encoded before it is sent, the same
		    // encoding that sendTransactionSign uses.
		    byte[] picData = PosCommonUtils.bitmapToScaledJpeg(signBitmap);		    
		    signData = Base64Encoder.encode(picData, 0, picData.length);
		    resignResult = device.sendResign(merchantId, pay_order_id, transactionId, signData);
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Unlike the pay tasks, this progress dialog can be canceled, and it uses the generic
			// processing texts.
			PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		}

		@Override
		protected void onPostExecute(Object result) {
			PosCommonUtils.dismissProgressDialog();
			if(resignResult != null && resignResult.getCode() == 0){
				AppLog.logInfo("ConfirmAutographActivity", "bitmap is null=" + (signBitmap == null));
				myApplication.getTransactionData().setSignatureBitmap(signBitmap);
				ConfirmAutographActivity.this.setResult(RESULT_OK);
				ConfirmAutographActivity.this.finish();
			}
			else{
				PosCommonUtils.showTitledDialog(_this, resignResult.getErrorMessage());
			}
		}
		
	}
	
	/**
	 * Uploads the signature as Base64 JPEG under the "sendTransactionSign" tag. For
	 * USAGE_TYPE_APPLICATION_TRANSACTION, the batch number and pay order id from the transaction
	 * info are used as merchant and order.
	 * Every other type uses the user's merchant id and the transaction order id.
	 */
	private void sendTransactionSign(){
		// The stored signature is encoded as scaled JPEG bytes and then Base64, which is the form
		// the upload request carries.
		byte[] picArray = PosCommonUtils.bitmapToScaledJpeg(myApplication.getTransactionData().getSignatureBitmap());
		String signData = Base64Encoder.encode(picArray, 0, picArray.length);
		String merchantId;
		String payOrderId;
		myApplication.getUserInfo().getMerchantId();
		myApplication.getTransactionData().getOrderId();
		// Application transactions sign against the merchant and order recorded from the earlier
		// transaction, while every other type signs against the logged-in merchant and the current
		// order.
		if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION){
			merchantId = myApplication.getTransactionData().getBatchNumber();
			payOrderId = myApplication.getTransactionData().getMerchantOrderNo();
			AppLog.logInfo("ConfirmAutographActivity", "merchantId2=" + merchantId + "payOrderId=" + payOrderId);
		}
		else{
			merchantId = myApplication.getUserInfo().getMerchantId();
			payOrderId = myApplication.getTransactionData().getOrderId();
			AppLog.logInfo("ConfirmAutographActivity", "merchantId1=" + merchantId + "payOrderId=" + payOrderId);
		}
		// These four types show the pay-request progress text. Any other type shows the generic
		// processing text.
		if(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION 
        		|| MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME 
        		|| MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION
        		|| MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT){
			PosCommonUtils.showCancelableProgress(this, this.getString(R.string.pay_request_title), this.getString(R.string.pay_request_content));
		}
		else{
	        PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
		}
		// The reply reaches handleCommand under the "sendTransactionSign" tag, which starts the
		// next step of the flow.
		CommunicationThread commThread = new CommunicationThread(this.device, this.commHandler, "sendTransactionSign", merchantId, payOrderId, signData);
		commThread.start();   
	}
	@Override
	public void onResume() {
		super.onResume(); 	
	}
}
