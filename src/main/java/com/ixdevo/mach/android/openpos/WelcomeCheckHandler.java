/*
 * Drives the startup flow of the welcome screen from the results of background requests, which are
 * told apart by the ApiResult tag. A "checkVersion" result shows an error, starts the login
 * request, or opens an update dialog. A "login" result moves on to the next page or shows an
 * error. A "getAdMessage" result opens the ad screen or the login page. Login requests run on
 * CommunicationThread and report to the activity's commHandler. The update dialogs take their
 * buttons and back key behavior from the Update and MustUpdate handler and listener classes.
 */
package com.ixdevo.mach.android.openpos;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

class WelcomeCheckHandler extends Handler {
	final ThirdWelcomeActivity activity;

	WelcomeCheckHandler(ThirdWelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		ApiResult resultObj = (ApiResult) msg.obj;
		// msg.obj must be a non-null ApiResult, and its tag, not msg.what, picks the branch.
		int code = resultObj.getCode();
		if (resultObj.matchesTag("checkVersion")) {
			// -999 and -998 show a confirm dialog with the network or system error text, and no
			// login attempt follows.
			if (code == -999) {
				PosCommonUtils.showConfirmDialog(activity
						, activity.getResources().getString(R.string.net_connect_fail)
						, activity.activity, activity.device, activity.deviceIndex);
			} else if (code == -998) {
				PosCommonUtils.showConfirmDialog(activity
						, activity.getResources().getString(R.string.system_fail)
						, activity.activity, activity.device, activity.deviceIndex);
			} else if (code == 0) {//不需要升级，直接登录
				new CommunicationThread(activity.device
						, activity.commHandler, "login"
						, activity.getApplication()).start();
			} else {//需要更新，提示用户去升级
				// -2 is an optional update; every other code that is not 0, -999 or -998 is
				// handled as a mandatory update.
				if (code == -2) {//!!!目前不是强制升级，下次再提示用户升级
					// With no stored user name the update prompt is skipped and login starts at
					// once. The early return stops the dialog setup below from running while
					// updateDialog has not been built.
					if (TextUtils.isEmpty(activity.userName)) {
						new CommunicationThread(activity.device
								, activity.commHandler, "login"
								, activity.getApplication()).start();
						return;
					} else {
						activity.updateDialog = new CommonChooseDialog(activity, R.layout.choose_dialog_with_title, new UpdateDialogHandler(this)
								, activity.getResources().getString(R.string.update_title), null, resultObj.getStringValue("updateTip")
								, activity.getResources().getString(R.string.should_update_ok_text)
								, activity.getResources().getString(R.string.should_update_cancel_text));
					}
				} else {
					if (TextUtils.isEmpty(activity.userName)) {
						new CommunicationThread(activity.device
								, activity.commHandler, "login"
								, activity.getApplication()).start();
						return;
					} else {
						activity.updateDialog = new CommonChooseDialog(activity, R.layout.choose_dialog_with_title, new MustUpdateDialogHandler(this)
								, activity.getResources().getString(R.string.update_title), null, resultObj.getStringValue("updateTip")
								, activity.getResources().getString(R.string.must_update_ok_text)
								, activity.getResources().getString(R.string.must_update_cancle_text));
					}
				}
				// The back key listener matches the dialog type: on the optional dialog back
				// starts login, while on the mandatory dialog back exits or logs in.
				if (code == -2) {
					activity.updateDialog.setOnKeyListener(new UpdateKeyListener(this));
				} else {
					activity.updateDialog.setOnKeyListener(new MustUpdateKeyListener(this));
				}
				activity.updateDialog.setLeftAlign(true);
				activity.updateDialog.show();

			}
		} else if (resultObj.matchesTag("login")) {
			if (code == 0) {
				activity.routeToNextPage();
			} else {
				// Error text by code: -999 gives the network text, -998 the system text, and -1000
				// the crack_error text. Any other code is appended to the login error text, so
				// code 5 gives the login error text followed by 5.
				String err = "";
				if (code == -999) {// 网络连接超时
					err = activity.getResources().getString(R.string.net_connect_fail);
				} else if (code == -998) {// 返回数据异常
					err = activity.getResources().getString(R.string.system_fail);
				} else if (code == -1000) {
					err = activity.getResources().getString(R.string.crack_error);
				} else {
					err = activity.getResources().getString(R.string.login_error) + code;
				}
				PosCommonUtils.showConfirmDialog(activity
						, err
						, activity.activity, activity.device, activity.deviceIndex);
			}
		} else if (resultObj.matchesTag("getAdMessage")) {

			try {
				Intent intent = new Intent();
				// Only code 0 with a body is parsed; a nonzero code goes straight to the login
				// page with startActivity rather than startActivityForResult.
				if (resultObj.getCode() == 0) {

					String responsData = resultObj.getRawResponse();
					// An empty body opens no page at all.
					if (!TextUtils.isEmpty(responsData)) {
						JSONObject jsonObject = new JSONObject(responsData);

						// getString throws when a key is missing. The catch below then opens the
						// login page.
						String ad_able = jsonObject.getString("ad_able");

						// ad_able "0" turns ads off; any other value makes the code read the full
						// block of ad fields.
						if (ad_able.equals("0")) {// 服务器返回不允许显示，则跳转到登录注册界面
							intent.setClass(activity, UserLoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							activity.startActivityForResult(intent, 10);
						} else {
							String ad_time = jsonObject.getString("ad_time");
							String ad_pic = jsonObject.getString("ad_pic");
							String ad_url = jsonObject.getString("ad_url");
							String ad_begin_time = jsonObject.getString("ad_begin_time");
							String ad_end_time = jsonObject.getString("ad_end_time");

							// Both bounds must match yyyy-MM-dd HH:mm:ss; a value in any other
							// format makes parse throw, and the catch then opens the login page.
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Calendar beginTime = Calendar.getInstance();
							Calendar endTime = Calendar.getInstance();
							Calendar currentTime = Calendar.getInstance();
							beginTime.setTime(simpleDateFormat.parse(ad_begin_time));
							endTime.setTime(simpleDateFormat.parse(ad_end_time));
							
							int beginResult = currentTime.compareTo(beginTime);
							int endResult = currentTime.compareTo(endTime);
							// Both bounds are exclusive: at the exact begin or end second
							// compareTo returns 0, and the login page opens instead of the ad.
							if (beginResult > 0 && endResult < 0) {
								// 有广告需要显示
								intent.setClass(activity, ADActivity.class);
								intent.putExtra("ad_time", ad_time);
								intent.putExtra("ad_pic", ad_pic);
								intent.putExtra("ad_url", ad_url);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								// Request code 10 is shared by the ad launch and both login
								// launches, so a result cannot be told apart by that code.
								activity.startActivityForResult(intent, 10);
							} else {
								//没有广告需要显示
								intent.setClass(activity, UserLoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								activity.startActivityForResult(intent, 10);
							}
						}
					}
				} else {
					// 没有广告时转到登录页
					intent.setClass(activity, UserLoginActivity.class);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					activity.startActivity(intent);
				}

			} catch (Exception e) {
				// 没有取到广告数据展示
				activity.startActivity(new Intent(activity, UserLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
	}
}
