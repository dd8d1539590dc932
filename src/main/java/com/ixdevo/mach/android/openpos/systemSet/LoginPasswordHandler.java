/*
 * The activity is reached through parent.parent.outer. The progress dialog is closed for every
 * message before what is examined, so other codes only close the dialog.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Checks a typed login password against the stored hash; only what 1 is handled, and success is
 * reported by sending 1 to messageHandler.
 */
class LoginPasswordHandler extends Handler {

	   final PasswordClickListener parent;

	   LoginPasswordHandler(PasswordClickListener parentA) {
		   parent = parentA;
	   }

	   @Override
	   public void handleMessage(android.os.Message msg) {
		   parent.parent.outer.closeProgressDialog();
		   
		   switch (msg.what) {
		   case 1:
			   String password = (String) msg.obj;
				// Null and empty input both count as no entry and show a dialog without hashing.
				if (password == null || password.equals("")){
					PosCommonUtils.showTitledDialog(parent.parent.outer._this, "您输入的登录密码为空！");
				} else {
					String passHash = HashUtils.hash(password);
					
					// The two hash strings must match exactly. On a mismatch an error dialog is
					// shown and nothing is sent to messageHandler.
					if (passHash.equals(parent.parent.outer.myApplication.getUserInfo().getPasswordHash())) {
						parent.parent.outer.messageHandler.sendEmptyMessage(1);
					} else {
						PosCommonUtils.showTitledDialog(parent.parent.outer._this, "登录密码输入错误");
					}
					
				}
			   break;
		   }
	   }
}
