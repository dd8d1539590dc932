/*
 * Checks the password typed on the connect-type screen. If it is accepted, a CommunicationThread
 * for "machUnBindLeposDevice" starts with the user name, session key, bound PIN pad id and
 * password hash. The reply from that thread goes to activity.commHandler. Only what 1 is handled,
 * but the progress dialog is closed for every message.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

class UnbindPasswordHandler extends Handler {

	final ChooseConnectTypeActivity activity;

	UnbindPasswordHandler(ChooseConnectTypeActivity parentA) {
	    activity = parentA;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
	   activity.closeProgressDialog();
	   
	   switch (msg.what) {
	   	case 1:
		   String password = (String) msg.obj;
			// Null and empty input both show a dialog, and no request is made.
			if (password == null || password.equals("")){
				PosCommonUtils.showTitledDialog(activity._this, "您输入的登录密码为空！");
			} else {
                String passHash = activity.myApplication.getUserInfo().getPasswordHash();
				// With no stored hash, the typed password is hashed and sent without a local
				// comparison. With a stored hash, a mismatch shows an error dialog and returns
				// before any request.
				if (TextUtils.isEmpty(passHash)) {
                    passHash = HashUtils.hash(password);
                } else {
                    if (!HashUtils.hash(password).equals(passHash)) {
                        PosCommonUtils.showTitledDialog(activity._this, "登录密码输入错误");
                        return;
                    }
                }

                // A cancelable progress dialog is shown before the thread starts, so it is open
                // while the request runs.
                PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title),activity.getString(R.string.deal_with_content) );
                CommunicationThread ct = new CommunicationThread(activity.device, activity.commHandler,
                        "machUnBindLeposDevice",
                        activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionKey(),
                        activity.boundPinpadId, passHash);
                ct.start();
			}
		   break;
		   
	   }
	}
}
