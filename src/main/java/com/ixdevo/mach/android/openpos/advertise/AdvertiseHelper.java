/*
 * Manages ads for the logged-in user. A per-user preference file holds login flags, a login
 * counter and the first login date. loadAdvertise serves the application's cached ad list, or
 * requests it over the network and lets AdvertiseCallback cache the result. saveLoginState clears
 * that cache so the next load fetches again, then updates the stored login data. handleAdClick
 * turns a clicked item into one of three actions: opening a web address, moving to a screen inside
 * the app by code, or launching a share dialog.
 */
package com.ixdevo.mach.android.openpos.advertise;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.dialog.CommonShareDialog;

import java.util.List;

public class AdvertiseHelper {

	/**
	 * Set on the first getPreferences call and never reset here. Every later call therefore reuses
	 * the file named for the user id read at that first call.
	 */
	static SharedPreferences preferences;

	public static SharedPreferences getPreferences() {
		if (preferences != null)
			return preferences;

		String uid = MyApplication.getInstance().getUserInfo().getUserId();
		preferences = MyApplication.getInstance().getSharedPreferences("AdConfig_" + uid, Activity.MODE_PRIVATE);

		return preferences;
	}

	public static void saveLoginState() {
		//每次登录重新刷新数据
		MyApplication.getInstance().setAdvertise(null);

		SharedPreferences preferences = AdvertiseHelper.getPreferences();

		preferences.edit().putBoolean("login_succ_home", true).apply();
		preferences.edit().putBoolean("login_succ_appl", true).apply();

		// Defaults to -1, so the first save writes 0 and each later call adds one: 0, then 1, then
		// 2.
		int loginTimes = preferences.getInt("user_login_times", -1);
		loginTimes++;
		preferences.edit().putInt("user_login_times", loginTimes).apply();

		// Written only while no date is stored yet, so it keeps the date of the first saved login.
		if (TextUtils.isEmpty(preferences.getString("first_login_date", ""))) {
			preferences.edit().putString("first_login_date", DateUtils2.getCurrentDate()).apply();
		}
	}

	private static void jumpToApp(Activity activity, int app) {
		AppLog.logDebug("Advertise", "点击弹窗跳转 jumpApp >>>  " + app);
		EntranceGuard entranceGuard = EntranceGuard.getInstance();
		// Codes not listed match no case and do nothing. Codes 19 and 20 open the same screen.
		switch (app) {
			case 2:
				entranceGuard.openInviteFriends(activity);
				break;
			case 3:
				entranceGuard.openMachInfo(activity);
				break;
			case 7:
				entranceGuard.openCreditRepayWithCheck(activity);
				break;
			case 8:
				entranceGuard.openCardTransferWithCheck(activity);
				break;
			case 12:
				entranceGuard.openInputMobileStore(activity);
				break;
			case 16:
				QuickPayNavigator.startQuickPayment(activity, MyApplication.getInstance().getDevice());
				break;
			case 17:
				entranceGuard.openInputSmsStore(activity);
				break;
			case 18:
				entranceGuard.openMyPaymentRate(activity);
				break;
			case 19:
			case 20:
				entranceGuard.openTenpayWithCheck(activity);
				break;
			case 23:
				entranceGuard.openStoreInfoWithCheck(activity);
				break;
		}
	}

	private static void jumpToUrl(Activity activity, String url) {
		StringBuilder sb = new StringBuilder(url);
		EntranceGuard.getInstance().openWebUrl(activity, sb.toString());
	}

	public static void handleAdClick(Activity activity, AdvertiseBean.AdvertiseItemBean itemBean) {

		if (itemBean == null)
			return;

		// An exception raised while reading the item or navigating is printed and does not reach
		// the caller. An ad_jtype other than 0, 1 or 2 does nothing.
		try {

			int adJtype = itemBean.ad_jtype;
			int adAppTo = itemBean.ad_appto;
			String adUrl = itemBean.ad_url;

			// 0: open url, 1: jump inside the app, 2: share dialog
			switch (adJtype) {
				case 0:
					jumpToUrl(activity, adUrl);
					break;
				case 1:
					jumpToApp(activity, adAppTo);
					break;
				case 2:
					// The share fields are passed to CommonShareDialog as extras exactly as they
					// are on the item, including any null values.
					Intent intent = new Intent(activity, CommonShareDialog.class);
					intent.putExtra("title", itemBean.ad_share_title);
					intent.putExtra("content", itemBean.ad_share_content);
					intent.putExtra("jumpUrl", itemBean.ad_share_page);
					intent.putExtra("image_url", itemBean.ad_share_img);
					activity.startActivity(intent);
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public interface AdvertiseLoadListener {
		void onAdvertiseLoaded(List<AdvertiseBean.AdvertiseItemBean> itemBeanList);
	}

	public static void loadAdvertise(AdvertiseLoadListener loadListener) {
		AdvertiseBean advertiseBean = MyApplication.getInstance().getAdvertise();
		// A cached list, from an earlier load or from AdvertiseCallback, is delivered at once
		// without a request. A null listener is allowed in both branches.
		if (advertiseBean != null) {
			if (loadListener != null) {
				loadListener.onAdvertiseLoaded(advertiseBean.getAdvertiseEnableList(5));
			}

		} else {

			// The device id is sent as the token. The listener is called later from
			// AdvertiseCallback, and only if the request succeeds with a body.
			String token = MyApplication.getInstance().getUserInfo().getDeviceId();

			ApiClient.createServiceForUrl(Device.BASE_AD_URL).getAdvertiseList(token, 0, "0", 10031, 768, 1280, new AdvertiseCallback(loadListener));
		}

	}


}
