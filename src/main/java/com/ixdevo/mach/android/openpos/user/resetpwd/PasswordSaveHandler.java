/*
 * Handler passed to the success dialog after a password change. On any message, without inspecting
 * its contents, it updates the cached user's password hash and the normal settings from the
 * activity's newPassword field. It then opens MachInfoActivity and finishes the password-change
 * activity.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.util.HashUtils;

class PasswordSaveHandler extends Handler {
    final ModifyPassWordActivity activity;

    PasswordSaveHandler(ModifyPassWordActivity modifyPwdActivity) {
        super();
        this.activity = modifyPwdActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.myApplication.getUserInfo().setPasswordHash(HashUtils.hash(this.activity.newPassword));
        activity.settingsForNormal.edit()
                .putString("user_password_str", this.activity.newPassword).apply();
        activity.settingsForNormal.edit()
                .putString("user_password", HashUtils.hash(this.activity.newPassword)).apply();
        activity.settingsForNormal.edit().putString("share_login_user_password", HashUtils.hash(this.activity.newPassword)).apply();
        activity.startActivity(MachInfoActivity.class);
        this.activity._this.finish();
    }
}
