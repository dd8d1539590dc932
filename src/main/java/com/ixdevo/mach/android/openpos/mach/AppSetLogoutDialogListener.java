/*
 * Handles the right-button confirm on the logout dialog. It zeroes the application's pay-after
 * counters and resets several static flags. It sends a userLogout command on a communication
 * thread that reports to the activity's commHandler, then blanks the session fields on the shared
 * user info. It clears the stored login flag, auto-login and password preferences, disconnects the
 * POS manager and empties the data cache. Last, it opens the login screen and marks EntranceGuard
 * as logged out.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DataCache;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class AppSetLogoutDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final AppSetActivity activity;

    AppSetLogoutDialogListener(AppSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRightClick(View v) {
        // The base adapter's right-click handling runs before any of the logout steps.
        super.onRightClick(v);

        activity.myApplication.setPayAfterTotalFee(0);
        activity.myApplication.setPayAfterCount(0);
        IncomeInputActivity.firstLaunch = true;

        ApplicationCenterActivity.needCheckTuiTuiUpdate = true;
        // commit() writes this preference synchronously, before the logout thread starts; the
        // value stored is the string "2".
        activity.settingsForNormal.edit().putString("share_login_statue", "2").commit();
        // 发送退出命令
        CommunicationThread commThread = new CommunicationThread(activity.device, activity.commHandler, "userLogout");
        // The command runs on its own thread and reports to commHandler, so the steps below
        // continue without waiting for its reply.
        commThread.start();
        activity.myApplication.getUserInfo().setSessionId("");
        activity.myApplication.getUserInfo().setSessionKey("");
        activity.myApplication.getUserInfo().setSessionId("");
        activity.myApplication.getUserInfo().setRecommender("");
        // apply() saves this flag asynchronously, unlike the commit() calls used for the password
        // strings.
        activity.settingsForNormal.edit().putBoolean("user_logined", false).apply();

        PosManager.getInstance().disconnectAll();
        activity.settingsForNormal.edit().putBoolean("ENABLE_AUTO_LOGIN", false).apply();
        // Both saved password preferences are overwritten with empty strings, so later reads find
        // no stored password.
        activity.settingsForNormal.edit().putString("user_password_str", "").commit();
        activity.settingsForNormal.edit().putString("user_password", "").commit();
        // _this is the activity's own context, used to reach the shared cache instance.
        DataCache.getInstance(activity._this).clearCache();
        activity.startActivity(UserLoginActivity.class);

        // The guard is marked logged out only after the login screen has been started.
        EntranceGuard.getInstance().setUserLogin(false);

    }

}
