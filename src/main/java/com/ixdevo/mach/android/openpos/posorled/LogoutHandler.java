/*
 * Completes a logout for DeviceManagerActivity when a message with what == 1 arrives, and ignores
 * any other what value. It resets the application's pay-after total and count, sets the static
 * first-launch and update-check flags, and stores login status "2". It then starts a background
 * userLogout request whose reply goes to the activity's command handler. Finally it blanks the
 * cached password hash and session id and opens the login screen.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.CommunicationThread;

/**
 * 处理登出请求的handler
 */
class LogoutHandler extends Handler {

	final DeviceManagerActivity activity;

	LogoutHandler(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		//对登录状态的更改
		activity.myApplication.setPayAfterTotalFee(0);
		activity.myApplication.setPayAfterCount(0);
		IncomeInputActivity.firstLaunch = true;
		ApplicationCenterActivity.needCheckTuiTuiUpdate = true;
		activity.settingsForNormal.edit().putString("share_login_statue", "2").commit();
		
		(new CommunicationThread(activity.device, activity.commHandler, "userLogout")).start();
		
		activity.myApplication.getUserInfo().setPasswordHash("");
		activity.myApplication.getUserInfo().setSessionId("");
		activity.myApplication.getUserInfo().setSessionId("");
		
		activity.startActivity(UserLoginActivity.class);
	}
}
