/*
 * Drives the startup sequence for an app-initiated session and ends on IncomeInputActivity after a
 * successful login. onCreate chooses a layout from the device call settings, marks the user logged
 * out, shows a progress dialog and starts a database thread that reports through commHandler.
 * handleCommand dispatches replies by tag: copyDataBaseFile triggers getCommunicationPara, whose
 * configuration tunes the card reader and then starts userLogin with stored credentials.
 * handleLoginResult copies the login reply into the device, the UserInfo and the preferences, then
 * starts the push setup, the news count, the merchant-data request and the background threads. The
 * card reader is activated on every resume and released when the activity is destroyed.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Notification;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.DB.NewsDbHelper;
import com.ixdevo.mach.android.openpos.application.CardTransDatabaseThread;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachPublishInfoActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppMetaDataHelper;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.LeposApiService;

public class CallFromAppO2OPushInfo extends MyActivity {

	/**
	 * Built from the ".lepos" storage directory with a trailing slash, so file names can be
	 * appended directly.
	 */
	String o2oDirPath = "";

	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "CallFromAppO2OPushInfo onCreate");
		super.onCreate(savedInstanceState);
		o2oDirPath = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";

		// Set the layout based on whether we are running on land or port.
		if (device.callType == 1	|| device.callType == 2) {
			// Only app-initiated calls (callType 1 or 2) with screen show type 0 get the forced
			// landscape layout. Any other value, including the default 1, uses the portrait
			// welcome layout.
			if(device.callScreenShowType == 0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				setContentView(R.layout.welcome_land);
			}
			else {
				setContentView(R.layout.welcome);
			}
		} else {
			setContentView(R.layout.welcome);
		}
		
		// Returns the application's result intent to the caller even if the user leaves before
		// login completes.
		setResult(RESULT_OK, myApplication.getResultIntent());

		AppStateHelper.init(myApplication.getCardReader(), myApplication);

		// Marks the user logged out until handleLoginResult sets the flag back to true after a
		// successful login.
		settingsForNormal.edit().putBoolean("user_logined", false).commit();
        PosCommonUtils.showCancelableProgress(this, getString(R.string.login_title),getString( R.string.login_content ));

		// Its outcome comes back through commHandler into handleCommand, which drives the rest of
		// the sequence.
		new CardTransDatabaseThread(_this, null, 6, commHandler).start();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	public void onDestroy() {
		Log.d("LEPOS", "CallFromAppO2OPushInfo onDestroy");
		super.onDestroy();
		// Pairs with the activate call in onResume.
		myApplication.getCardReader().release();
	}


	@Override
	public void onResume() {
		Log.d("LEPOS", "CallFromAppO2OPushInfo onResume");
		super.onResume();
		LocationHelper.initLocation(myApplication, null);

		myApplication.getCardReader().activate();
	}

	@Override
	public void onClick(View view) {
		// Clicks on this screen are ignored.
		return;
	}

	// 逻辑部分
	@Override
	public void handleCommand(ApiResult apiResult) {

		if (apiResult.matchesTag("getCommunicationPara"))
		{
			// A code of 0 is success, and any other code clears the O2O push flag and shows the
			// server's message.
			if (apiResult.getCode() == 0) {
				QueryAppConfigResultBean resultBean = (QueryAppConfigResultBean) apiResult
						.getModel();
				if (resultBean != null) {
					try {
						myApplication.setQueryAppConfig(resultBean);
						myApplication.initPayConfig(resultBean);

						float defaultVolumeValue = settingsForNormal
								.getFloat("device_volume", 0.0F);
						short defaultNoiseValue = (short) settingsForNormal
								.getInt("device_noise_volume", 0);
						// A stored volume outside (0, 1] means no usable local setting. For
						// example, the default 0.0 falls through to the server's values: "0.6" and
						// "500" are applied as they are, while "1.5" or a noise value of 0 falls
						// back to 0.8 and 1000.
						if (defaultVolumeValue <= 0.0F || defaultVolumeValue > 1.0F) {
							float volumeValue = Float.parseFloat(resultBean
									.getQuery_result().getVolume_value());
							short noiseValue = Short.parseShort(resultBean
									.getQuery_result().getNoise_value());
							if (!(volumeValue > 0.0F && volumeValue <= 1.0F)
									|| noiseValue <= 0) {
								myApplication.getCardReader().setAudioParams(0.8F, (short) 1000);
							} else {
								myApplication.getCardReader().setAudioParams(volumeValue,
										noiseValue);
							}
						} else {
							// With a valid stored volume, a stored noise value of 0 or below is
							// replaced by 1000.
							if (defaultNoiseValue > 0) {
								myApplication.getCardReader().setAudioParams(
										defaultVolumeValue, defaultNoiseValue);
							} else {
								myApplication.getCardReader().setAudioParams(
										defaultVolumeValue, (short) 1000);
							}

						}

						// A parse failure here or above jumps to the catch and skips the phase and
						// algorithm settings, but login still proceeds below.
						int phaseXSigned = Integer.parseInt(resultBean
								.getQuery_result().getPhase_x());
						int phaseYSigned = Integer.parseInt(resultBean
								.getQuery_result().getPhase_y());
						int algorithmSigned = Integer.parseInt(resultBean
								.getQuery_result().getAlgorithm());

						// Phase X must be positive or it defaults to 4. Phase Y accepts any
						// non-zero value, including negatives.
						if (phaseXSigned > 0) {
							myApplication.getCardReader().setPhaseX(phaseXSigned);
						} else {
							myApplication.getCardReader().setPhaseX(4); // default
						}
						if (phaseYSigned != 0) {
							myApplication.getCardReader().setPhaseY(phaseYSigned);
						} else {
							myApplication.getCardReader().setPhaseY(0); // default
						}

						// Only "1" clears the algorithm flag, and every other value sets it.
						if (algorithmSigned == 1) {
							myApplication.getCardReader().setAlgorithmFlag(false);
						} else {
							myApplication.getCardReader().setAlgorithmFlag(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String userName = settingsForNormal.getString("user_name", "");
					String userPassword = settingsForNormal.getString(
							"user_password", "");

					// Uses the credentials saved in preferences. The reply is tagged userLogin and
					// handled by handleLoginResult.
					new CommunicationThread(device, commHandler,"userLogin", userName, userPassword).start();
				} else {
					// A success code with no model is treated as a failure, with a generic busy
					// message.
					settingsForNormal.edit().putBoolean("need_show_o2o_push_order_info", false).commit();;

					PosCommonUtils.showConfirmDialog(context, "系统繁忙!",	_this, device, deviceIndex);

				}
			} else {
				settingsForNormal.edit().putBoolean("need_show_o2o_push_order_info", false).commit();;
				PosCommonUtils.dismissProgressDialog();
				PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage()
								+ apiResult.getErrorTip(), _this, device, deviceIndex);
			}
		} else if (apiResult.matchesTag("userLogin")) {
			handleLoginResult(apiResult);
		} else if (apiResult.matchesTag("copyDataBaseFile")) {
			// The database step finishing is what starts the configuration request, the first
			// network call in the chain.
			new CommunicationThread(device, commHandler, "getCommunicationPara").start();
		}

	}

	@Override
	public boolean checkCanAutoPrintO2OOrder() {
		// Always answers false to the inherited check while this screen is shown.
		return false;
	}

	/**
	 * Returns true for every key, so back and all other keys skip default handling. Back shows an
	 * exit confirmation instead of closing the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PosCommonUtils.showExitConfirmDialog(CallFromAppO2OPushInfo.this, this, device, deviceIndex);
		}
		return true;
	}

	/**
	 * On success, fills the device and the shared UserInfo from the login reply and then leaves
	 * for IncomeInputActivity. On failure it stays here with an error dialog.
	 */
	private void handleLoginResult(ApiResult apiResult) {
		if (apiResult.getCode() == 0) {
			String userName = settingsForNormal.getString("user_name", "");
			String userPassword = settingsForNormal.getString("user_password", "");

			//存储用户名密码
			settingsForNormal.edit().putString("share_login_user_password", userPassword).commit();
			// share_login_statue "1" records that a shared login is available, alongside the
			// stored password.
			settingsForNormal.edit().putString("share_login_statue", "1").commit();

			// The device and the UserInfo both receive the merchant and session ids, so code that
			// reads either one sees the same session.
			device.setUserName(userName);
			device.setMerchantId(apiResult.getStringValue("merchant_id"));
			device.setSessionID(apiResult.getStringValue("session_id"));

			myApplication.getUserInfo().setSessionId(
					apiResult.getStringValue("session_id"));

			myApplication.getUserInfo().setMerchantId(
					apiResult.getStringValue("merchant_id"));
			myApplication.getUserInfo().setMerchantName(
					apiResult.getStringValue("merchant_myself_name"));

			myApplication.getUserInfo().setUserName(
					apiResult.getStringValue("user_name"));
			myApplication.getUserInfo().setPasswordHash(userPassword);
			myApplication.getUserInfo().setMerchantType(
					apiResult.getStringValue("merchant_type"));

			myApplication.getUserInfo().setWxMerchantFlag(
					apiResult.getStringValue("wx_merchant_flag"));
			myApplication.getUserInfo().setMerchantStatue(
					apiResult.getStringValue("merchant_statue"));

			myApplication.getUserInfo().setMerchantDevType(
					apiResult.getStringValue("merchant_dev_type"));

			myApplication.getUserInfo().setWxMerchant1Flag(
					apiResult.getStringValue("wx_merchant_1_flag"));
			//读卡
			myApplication.getUserInfo().setReadCardMerchantFlag(
					apiResult.getStringValue("read_card_merchant_flag"));

			myApplication.getUserInfo().setSpecialMerchantType(
					apiResult.getStringValue("SpecialMerchantType"));
			myApplication.getUserInfo().setWxGoodsType(
					apiResult.getStringValue("wx_goods_type"));
			myApplication.getUserInfo().setT0Settle(
					apiResult.getStringValue("t0_settle"));

			myApplication.getUserInfo().setUserName(
					apiResult.getStringValue("user_name"));
			myApplication.getUserInfo().setMobile(apiResult.getStringValue("mobile"));

			myApplication.getUserInfo().setShbStatus(
					apiResult.getStringValue("shb_status"));
			myApplication.getUserInfo().setIbeaconStatus(
					apiResult.getStringValue("ibeacon_status"));
			myApplication.getUserInfo().setAdvertiseStatus(
					apiResult.getStringValue("advertise_status"));
			myApplication.getUserInfo().setAgentSchema(
					apiResult.getStringValue("agent_schema"));
			myApplication.getUserInfo().setValueVoucher(
					apiResult.getStringValue("value_voucher"));
			myApplication.getUserInfo().setMiaodaoActivity(
					apiResult.getStringValue("miaodao_activity"));
			myApplication.getUserInfo().setT0CommissonAdd(
					apiResult.getStringValue("t0_commisson_add"));
			myApplication.getUserInfo().setWxClass(
					apiResult.getStringValue("wx_class"));

			// An empty or missing alipay_status is saved as "-1". apply writes asynchronously,
			// unlike the commit calls around it.
			if (TextUtils.isEmpty(apiResult.getStringValue("alipay_status")))
			{
				settingsForNormal.edit().putString("alipay_status", "-1").apply();
			} else {
				settingsForNormal.edit().putString("alipay_status", apiResult.getStringValue("alipay_status")).apply();
			}

			// Set only after every field has been copied, so the logged-in flag never precedes the
			// user data.
			settingsForNormal.edit().putBoolean("user_logined", true).commit();

			// The static flags are set before IncomeInputActivity starts, so that activity reads
			// them on its first launch.
			IncomeInputActivity.firstLaunch = true;
			MachPublishInfoActivity.adEnabled = true;
			loadUnreadNewsCount();
			loadMerchantData();
			startBackgroundTasks();
			initPush();		//初始推送设置

			startActivity(IncomeInputActivity.class);
		} else {
			// Clears the O2O push flag, so a failed login does not leave a pending order display.
			settingsForNormal.edit()
					.putBoolean("need_show_o2o_push_order_info", false).commit();
			PosCommonUtils.showConfirmDialog(context, apiResult.getErrorMessage()
					+ apiResult.getErrorTip(), _this, device, deviceIndex);
		}
	}

	/**
	 * Starts the push service with the api_key from the manifest metadata and registers a custom
	 * notification layout under builder id 1. Resources are looked up by name, and getIdentifier
	 * returns 0 for a name that does not exist.
	 */
	private void initPush(){
		Resources resource = getResources();
		String pkgName = getPackageName();

		// 设置自定义的通知样式
		PushManager.startWork(getApplicationContext(),
				0
				, AppMetaDataHelper.getMetaData(this, "api_key"));


		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier(
						"notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		// Notifications dismiss when tapped and use the default sound and vibration.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));

		PushManager.setNotificationBuilder(this, 1, cBuilder);

	}

	/**
	 * The three threads start together and run independently of each other and of this activity's
	 * flow.
	 */
	private void startBackgroundTasks(){
		new O2OAdDownloadThread(this).start();

		new O2OShopInfoThread(this).start();

		new MerchantBaseInfoThread(this).start();
	}

	/**
	 * The unread count is the number of user_news rows whose readflag is "0". It is stored through
	 * setSelectedIndex, and the cursor and database are closed afterwards.
	 */
	private void loadUnreadNewsCount() {
		// query news
		SQLiteDatabase db = new NewsDbHelper(_this.getApplicationContext()).getReadableDatabase();
		Cursor result = db.query("user_news", null, "readflag = ?",
				new String[] { "0" }, null, null, null);

		int unreadnews = result.getCount();
		myApplication.setSelectedIndex(unreadnews);

		result.close();
		db.close();
	}

	protected void loadMerchantData() {
		// Clears old merchant data and limit details before the asynchronous request, so nothing
		// from an earlier session is read while the request is pending.
		myApplication.setMerchantData((MerchantDataBean) null);
		myApplication.setLimitDetail((LimitDetailBean) null);

		LeposApiService pc = ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST);
		pc.getAllMerchantData(myApplication.getUserInfo().getMerchantId(), new MerchantDataCallback(this));
	}
}
