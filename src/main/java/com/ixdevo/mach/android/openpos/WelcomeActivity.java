/*
 * Runs the first steps of login on top of BaseLoginActivity. onCreate fills the MyApplication
 * Device with device id, phone number, IPv4 address, install path, UUID and Wi-Fi state, then
 * starts a "checkVersion" CommunicationThread whose reply comes back through handleCommand.
 * handleCommand chains the steps by tag: a passed version check starts a "login" thread, a
 * successful login is routed by loadSavedCredentials, and a "getAdMessage" reply may open an ad
 * page. Most other outcomes go to showUnregisteredAccountDialog, which either logs in
 * automatically with stored credentials or opens UserLoginActivity. onLoginSucceeded and
 * showErrorMessage decide where a login attempt ends.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.tencent.stat.StatService;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.user.AppShareLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONObject;

public class WelcomeActivity extends BaseLoginActivity {
	/**
	 * Static and shared by every instance; while it is false, onActivityResult passes the child's
	 * result on and then sets it back to true.
	 */
	public static boolean haveActivityResult = true;
	/**
	 * Holds the update dialog built in handleCommand, so the key listener and show calls that
	 * follow act on the right one.
	 */
	private CommonChooseDialog updateDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "WelcomeActivity onCreate");
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// _this, device, deviceIndex, settingsForNormal, userName, password and commHandler are
		// not declared here, so they come from BaseLoginActivity; they are filled in before the
		// version check reads them.
		_this = this;

		// 添加初次打开统计数据
		StatService.trackCustomEvent(WelcomeActivity.this,"onCreate",new String[]{""});

		deviceIndex = ((MyApplication) getApplication()).getIndex();
		device = ((MyApplication) getApplication()).getDevice();

		// A Device is created only when MyApplication holds none; an existing Device keeps the
		// callType chosen elsewhere.
		if (device == null) {
			device = new Device();
			device.callType = 0;
			device.setAppType(10031);
			((MyApplication) getApplication()).setDevice(device);
		}

		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId = telephonyManager.getDeviceId();
		String myNumber = telephonyManager.getLine1Number();
		// A null or empty id, number or IP address is stored as an empty string.
		if (deviceId != null && !deviceId.equals("")) {
			device.setLocalDeviceId(deviceId);
		} else {
			device.setLocalDeviceId("");
		}
		if (myNumber != null && !myNumber.equals("")) {
			device.setLocalMobile(myNumber);
		} else {
			device.setLocalMobile("");
		}
		String localIp = getLocalHostIp();
		if (localIp != null && !localIp.equals("")) {
			device.setLocalIP(localIp);
		} else {
			device.setLocalIP("");
		}
		// callType 1 or 2 with callScreenShowType 0 forces landscape and the landscape layout; all
		// other cases use the welcome layout.
		if (device.callType == 1
				|| device.callType == 2) {
			if (device.callScreenShowType == 0) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				setContentView(R.layout.welcome_land);
			} else {
				setContentView(R.layout.welcome);
			}
		} else {
			setContentView(R.layout.welcome);
		}

		// A missing package makes getApplicationInfo throw, and the empty catch skips setting the
		// source dir.
		try {
			ApplicationInfo appinfo = this.getPackageManager()
					.getApplicationInfo("com.openpos.android.openpos", 0);
			String sourceDir = appinfo.sourceDir;
			device.setSourceDir(sourceDir);
		} catch (Exception e) {
		}

		settingsForNormal = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String uuid = settingsForNormal.getString("UUID", "");
		// The UUID is generated and committed only on the first launch, so later launches give the
		// Device the same simSerialNumber.
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString().trim();
			settingsForNormal.edit().putString("UUID", uuid).commit();
			device.simSerialNumber = uuid;
		} else {
			device.simSerialNumber = uuid;
		}

		// 添加wifi状态
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(WIFI_SERVICE);
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		if (wifiEnabled) {
			device.setWifiStatus(true);
		} else {
			device.setWifiStatus(false);
		}

		userName = settingsForNormal.getString("user_name", "");

		// commHandler is inherited; the result of this thread comes back into handleCommand under
		// the tag "checkVersion".
		CommunicationThread checkThread = new CommunicationThread(device,
				commHandler, "checkVersion", userName);
		checkThread.start();

		uploadApkChannelData(null);

	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		super.handleCommand(apiResult);

		int result = apiResult.getCode();

		// Version codes: -999 is a network failure and -998 a system failure, both shown in a
		// confirm dialog. 0 starts login, -2 offers an optional update, and any other code asks
		// for a mandatory update.
		if (apiResult.matchesTag("checkVersion")) {
			if (result == -999) {
				AppLog.logDebug(logTag, "result =" + result);
				PosCommonUtils.showConfirmDialog(
						WelcomeActivity.this,
						getResources().getString(R.string.net_connect_fail),
						_this, device, deviceIndex);
			} else if (result == -998) {
				PosCommonUtils.showConfirmDialog(WelcomeActivity.this,
						getResources().getString(R.string.system_fail),
						_this, device, deviceIndex);
			} else if (result == 0) {
				new CommunicationThread(device, commHandler, "login",
						getApplication()).start();
			} else {
				// With no stored user name, the update prompt is skipped and login starts at once.
				// The return also stops the code below from touching updateDialog, which is still
				// null on a first run.
				if (result == -2) {
					//版本更新（升级）提示对话框
					if( TextUtils.isEmpty( userName ) ) {
						// 直接进入登录页面
						new CommunicationThread(device, commHandler, "login",
								getApplication()).start();
						return;
					}else {
						updateDialog = new CommonChooseDialog(
								this,
								R.layout.choose_dialog_with_title,
								new WelcomeUpdateHandler(
										this),
								getResources().getString(R.string.update_title),
								null,
								apiResult.getStringValue("updateTip"),
								getResources().getString(
										R.string.should_update_ok_text),
								getResources()
										.getString(
												R.string.should_update_cancel_text));
					}
				} else {
					if( TextUtils.isEmpty( userName ) ) {
						// 直接进入登录页面
						new CommunicationThread(device, commHandler, "login",
								getApplication()).start();
						return;
					}else {
					updateDialog = new CommonChooseDialog(
							this,
							R.layout.choose_dialog_with_title,
							new WelcomeMustUpdateHandler(
									this),
							getResources().getString(R.string.update_title),
							null,
							apiResult.getStringValue("updateTip"),
							getResources().getString(
									R.string.must_update_ok_text),
							getResources()
									.getString(
											R.string.must_update_cancle_text));
					}
				}

				// The optional update dialog gets WelcomeKeyListener and the mandatory one gets
				// WelcomeMustUpdateKeyListener; both dialogs are left-aligned before being shown.
				if (result == -2) {
					updateDialog.setOnKeyListener(new WelcomeKeyListener(this));
				} else {
					updateDialog.setOnKeyListener(new WelcomeMustUpdateKeyListener(this));
				}
				updateDialog.setLeftAlign(true);
				updateDialog.show();
			}
		} else if (apiResult.matchesTag("login")) {
			// Login codes: 0 moves on to routing, while -999, -998 and -1000 map to fixed
			// messages. Any other code is appended to the login_error text, so code 7 shows that
			// text followed by "7". Every failure goes to showConfirmDialog.
			if (result == 0) {
				loadSavedCredentials();
			} else {
				String error = "";
				if (result == -999) {
					error = getResources().getString(R.string.net_connect_fail);
				} else if (result == -998) {
					error = getResources().getString(R.string.system_fail);
				} else if (result == -1000) {
					error = getResources().getString(R.string.crack_error);
				} else {
					error = getResources().getString(R.string.login_error)
							+ result;
				}
				PosCommonUtils.showConfirmDialog(WelcomeActivity.this, error,
						_this, device, deviceIndex);
			}
		} else if (apiResult.matchesTag("getAdMessage")) {
			// A non-zero code, ad_able "0", or any exception from JSON or date parsing falls back
			// to showUnregisteredAccountDialog; code 0 with an empty raw response does nothing.
			try {
				Intent intent = new Intent();
				if (apiResult.getCode() == 0) {
					if (!TextUtils.isEmpty(apiResult.getRawResponse())) {
						JSONObject adJsonObject = new JSONObject(
								apiResult.getRawResponse());
						if(adJsonObject.getString("ad_able").equals("0")){
							showUnregisteredAccountDialog();
						}else{
							final String adTime = adJsonObject.getString("ad_time");
							final String adPic = adJsonObject.getString("ad_pic");
							final String adUrl = adJsonObject.getString("ad_url");
							final String adBeginTime = adJsonObject.getString("ad_begin_time");
							final String adEndTime = adJsonObject.getString("ad_end_time");
							DateFormat nowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Calendar beginCal = Calendar.getInstance();//开始时间
							Calendar endCal = Calendar.getInstance();//结束时间
							Calendar nowCal = Calendar.getInstance();//当前时间
							beginCal.setTime(nowFormat.parse(adBeginTime));//开始时间
							endCal.setTime(nowFormat.parse(adEndTime));//结束时间

							// The ad opens only when now is strictly after the begin time and
							// strictly before the end time. With a window of 10:00 to 12:00 on the
							// same day, 11:00 opens ADActivity, while exactly 10:00 or 12:00 falls
							// back.
							int beginResult = nowCal.compareTo(beginCal);
							int endResult = nowCal.compareTo(endCal);
							if(beginResult > 0 && endResult < 0){
								intent.setClass(WelcomeActivity.this,
										ADActivity.class);
								intent.putExtra("ad_time", adTime);
								intent.putExtra("ad_pic", adPic);
								intent.putExtra("ad_url", adUrl);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent, 10);
							}else{
								showUnregisteredAccountDialog();
							}
						}
					}
				} else {
					showUnregisteredAccountDialog();
				}
			}catch(Exception e){
				showUnregisteredAccountDialog();
			}
		}

	}

	/**
	 * callType 0 opens the O2O info page only when both the O2O flag and save_user are set;
	 * otherwise it goes to showUnregisteredAccountDialog. callType 1 or 2 clears the O2O flag and
	 * picks the share login or CallFromAppUserLogin by callFor. Any other callType opens nothing.
	 */
	private void loadSavedCredentials(){
		boolean initFlag = settingsForNormal.getBoolean("need_begin_guide_220000",
				true);
		boolean showO2oPushOrderInfo = settingsForNormal.getBoolean("need_show_o2o_push_order_info", false);

		if (device.callType == 0) {
			if (showO2oPushOrderInfo) { //打开门店关划主页面
				//设置下调用 为门店关划
				device.callFor = 3;
				if (!settingsForNormal.getBoolean("save_user", false)) {
					showUnregisteredAccountDialog();

				} else {
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, CallFromAppO2OPushInfo.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 10);
				}
			} else {
				showUnregisteredAccountDialog();
			}

		} else if (device.callType == 1
				|| device.callType == 2) {

			settingsForNormal.edit().putBoolean("need_show_o2o_push_order_info", false).commit();

			if (device.callFor == 1) {
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this, AppShareLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 10);
			} else {
				System.out.println("从第三方调用》》》CallFromAppUserLogin");
				Intent intent = new Intent();
				intent.setClass(WelcomeActivity.this, CallFromAppUserLogin.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 10);
			}
		}
	}

	/**
	 * Shows no dialog. It reloads the stored user name and password and logs in automatically when
	 * ENABLE_AUTO_LOGIN (true by default) is set and both values are non-empty; otherwise it
	 * closes this screen and opens UserLoginActivity.
	 */
	private void showUnregisteredAccountDialog() {
		userName = settingsForNormal.getString("user_name", "");
		password = settingsForNormal.getString("user_password_str", "");
		boolean autoLogin = settingsForNormal.getBoolean("ENABLE_AUTO_LOGIN", true);
		boolean autoLoginValid = autoLogin && ! TextUtils.isEmpty(userName) && ! TextUtils.isEmpty(password);
		if( autoLoginValid ) {
			// 自动登录
			LocationHelper.initLocation(myApplication, null);
			startLogin(true, false);
		}else {
			finish();
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, UserLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true and so is consumed; Back exits the app through PosCommonUtils.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PosCommonUtils.exitApp(this, device, deviceIndex);
		}
		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) { 
		Log.d("LEPOS", "WelcomeActivity onActivityResult");
		Log.d("LEPOS", "WelcomeActivity haveActivityResult ="+ haveActivityResult);
		
		// Passes the child's result code and data back to the caller, then finishes; resetting the
		// flag stops later results from being passed on.
		if(!haveActivityResult){
			haveActivityResult = true;
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		Log.d("LEPOS", "WelcomeActivity onDestroy");
		super.onDestroy();
	}
	
	@Override
	public String getLocalHostIp() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
						// 获取ip地址
						ipaddress = ip.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (Exception ex) {
			Log.e("feige", "获取本地ip地址失败");
			ex.printStackTrace();
		}
		return ipaddress;
	}

	/**
	 * A successful login closes this screen and opens the income input screen through the
	 * inherited startActivity(Class) helper.
	 */
	@Override
	protected void onLoginSucceeded() {
		//直接进入收银首页
		finish();
		startActivity(IncomeInputActivity.class);
	}

	@Override
	protected void showErrorMessage(String message) {
		// The message argument is ignored; any login error closes this screen and opens the manual
		// login page.
		finish();
		Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
