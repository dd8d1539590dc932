/*
 * Runs when the success dialog hands it a message after a password change. It puts the new
 * password's hash into the in-memory user info, saves the password under three preference keys,
 * and then opens MachInfoActivity.
 */
package com.ixdevo.mach.android.openpos.account;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.MachInfo;

class ModifyPassHandler extends Handler{
	
	final AccountModifyPassActivity activity;
	
	ModifyPassHandler(AccountModifyPassActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		String newPass = ((activity.editTextNewPass.getText()) + "").trim();
		MachInfo machInfo = activity.myApplication.getUserInfo();
		machInfo.setPasswordHash(HashUtils.hash(newPass));
		
		// Each put uses its own editor and apply, so the three writes are committed separately and
		// in the background. The first key stores the newPassword text, and the other two store
		// its hash.
		activity.settingsForNormal.edit().putString("user_password_str", activity.newPassword).apply();
		activity.settingsForNormal.edit().putString("user_password", HashUtils.hash(activity.newPassword)).apply();
		activity.settingsForNormal.edit().putString("share_login_user_password", HashUtils.hash(activity.newPassword)).apply();
		activity.startActivity(MachInfoActivity.class);
	}
}
