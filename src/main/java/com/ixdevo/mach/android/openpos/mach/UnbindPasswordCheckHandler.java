/*
 * Receives the reply from the password dialog that UnbindPasswordClickListener opens and reaches
 * the activity through that listener's adapter.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Checks the login password for a ShanghuiBao row; a match posts message 2 to ibeaconHandler.
 */
class UnbindPasswordCheckHandler extends Handler {
    final UnbindPasswordClickListener outer;

    UnbindPasswordCheckHandler(UnbindPasswordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is closed for every message code, before the password is checked.
        outer.holder.activity.closeProgressDialog();
        switch (msg.what) {
            case 1:
                String password = (String) msg.obj;
                // Null or empty input and a hash mismatch each show an error and stop;
                // selectedShangHuiBaoIndex keeps the row the listener stored.
                if (password == null || password.equals("")) {
                    PosCommonUtils.showTitledDialog(outer.holder.activity._this, "您输入的登录密码为空！");
                } else if (!HashUtils.hash(password).equals(outer.holder.activity.myApplication.getUserInfo().getPasswordHash())) {
                    PosCommonUtils.showTitledDialog(outer.holder.activity._this, "登录密码输入错误");
                } else {
                    // Only a matching hash reaches this line; ibeaconHandler gets code 2, which
                    // differs from the card reader path.
                    outer.holder.activity.ibeaconHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

}
