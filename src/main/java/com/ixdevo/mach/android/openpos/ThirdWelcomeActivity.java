/*
 * Builds the shared Device record when the app opens, then starts a version check and a channel
 * upload. onCreate reuses the Device held by MyApplication or creates one. It fills in the device
 * id, phone number, IPv4 address, install path, a persisted UUID and the Wi-Fi state, then picks
 * the layout from callType and callScreenShowType. A "checkVersion" CommunicationThread reports
 * back through a WelcomeCheckHandler. routeToNextPage opens the next screen under request code 10,
 * and the static haveActivityResult flag decides whether a child's result is passed on and this
 * screen closed.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.tencent.stat.StatService;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.channel.ChannelUtils;
import com.ixdevo.mach.android.openpos.user.AppShareLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class ThirdWelcomeActivity extends Activity {

	Activity activity;
	Handler commHandler;

	CommonChooseDialog updateDialog;

	public SharedPreferences settings;
	String userName;

	int deviceIndex;
	Device device;

	/**
	 * Static, so it is shared by every instance; when it is false, onActivityResult passes the
	 * child's result on and sets it back to true.
	 */
	public static boolean haveActivityResult = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LEPOS", "WelcomeActivity onCreate");
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which the layout branch below
		// calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;

		// 添加初次打开统计数据
		StatService.trackCustomEvent(ThirdWelcomeActivity.this,"onCreate",new String[]{""});

		deviceIndex = ((MyApplication) getApplication()).getIndex();
		device = ((MyApplication) getApplication()).getDevice();

		// Only a newly created Device gets callType 0 and app type 10031; a Device already held by
		// MyApplication keeps its callType, which drives the layout and routing below.
		if (device == null) {
			device = new Device();
			device.callType = 0;
			device.setAppType(10031);
			((MyApplication) getApplication()).setDevice(device);
		}

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId and getLine1Number can return null, so each branch stores an empty string on
		// the Device in place of null or an empty value.
		String deviceId = telephonyManager.getDeviceId();
		String myNumber = telephonyManager.getLine1Number();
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
		String localIp = getLocalIp();
		if (localIp != null && !localIp.equals("")) {
			device.setLocalIP(localIp);
		} else {
			device.setLocalIP("");
		}
		// Callers of type 1 or 2 with callScreenShowType 0 get a forced landscape orientation and
		// the landscape layout; every other combination uses the plain welcome layout.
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

		// If the package is not installed, getApplicationInfo throws and the empty catch leaves
		// the Device's source dir unset.
		try {
			ApplicationInfo appinfo = this.getPackageManager()
					.getApplicationInfo("com.openpos.android.openpos", 0);
			String sourceDir = appinfo.sourceDir;
			device.setSourceDir(sourceDir);
		} catch (Exception e) {
		}

		settings = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String uuid = settings.getString("UUID", "");
		// A UUID is created on the first launch only and committed at once; later launches read
		// the stored value back, so simSerialNumber stays stable for this install.
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString().trim();
			settings.edit().putString("UUID", uuid).commit();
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

		// An empty string when no user has been saved; it is passed to the version check.
		userName = settings.getString("user_name", "");

		commHandler = new WelcomeCheckHandler(this);

		// The version check runs off the UI thread and reports its outcome through commHandler, so
		// the handler has to be created before the thread starts.
		CommunicationThread checkThread = new CommunicationThread(device,
				commHandler, "checkVersion", userName);
		checkThread.start();
		uploadApkChannelData(null);

	}

	/**
	 * callType 0 with the O2O flag set opens the login screen when no user is saved, or else the
	 * O2O info page; callType 0 without the flag opens the login screen. callType 1 or 2 clears
	 * the flag and opens the share login when callFor is 1, or else CallFromAppUserLogin. Any
	 * other callType opens nothing. Every path uses request code 10.
	 */
	final void routeToNextPage() {
		boolean initFlag = settings.getBoolean("need_begin_guide_220000", true);
		boolean showO2oPushOrderInfo = settings.getBoolean("need_show_o2o_push_order_info", false);

		if (device.callType == 0) {
			if(showO2oPushOrderInfo){ //打开门店关划主页面
				//设置下调用 为门店关划
				device.callFor = 3;
				if( !settings.getBoolean("save_user", false) ) {
					Intent intent = new Intent();
					intent.setClass(this, UserLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 10);
				}else{
					Intent intent = new Intent();
					intent.setClass(this, CallFromAppO2OPushInfo.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 10);
				}
			}else {
				Intent intent = new Intent();
				intent.setClass(this, UserLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 10);
			}

		} else if (device.callType == 1
				|| device.callType == 2) {

			settings.edit().putBoolean("need_show_o2o_push_order_info",false).commit();

			if (device.callFor == 1) {
				Intent intent = new Intent();
				intent.setClass(this, AppShareLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 10);
			} else {
				System.out.println("从第三方调用》》》CallFromAppUserLogin");
				Intent intent = new Intent();
				intent.setClass(this, CallFromAppUserLogin.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 10);
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// MyMenu
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so all key events are consumed here; only Back does
		// anything, and it exits the app.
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
		
		// The child's result code and data are handed to whoever started this activity before it
		// finishes. Resetting the flag means later results are not passed on unless it is set to
		// false again.
		if(!haveActivityResult){
			haveActivityResult = true;
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d("LEPOS", "WelcomeActivity onDestroy");
		super.onDestroy();
	}
	
	/**
	 * 功能：获取本地ip地址
	 */
	public String getLocalIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networkInterface = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}

				}
			}
		} catch (SocketException ex) {
			Log.e("feige", "获取本地ip地址失败");
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 上传APK渠道信息
	 */
	protected void uploadApkChannelData(String linkInfo) {
		// The device id is read again here rather than taken from the Device, so it may be null
		// when sent. The reply goes to ApkChannelCallback; onCreate passes null as linkInfo.
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();

		ApiClient.createServiceForUrl(Device.GET_APK_CHANNEL_INFO)
				.getChannelInfo(ChannelUtils.getChannelCode(this), deviceId, linkInfo, new ApkChannelCallback(this));

	}

}
