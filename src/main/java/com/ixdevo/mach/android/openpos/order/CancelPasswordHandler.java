/*
 * Handles the login password entered to confirm cancelling a transaction on the order detail
 * screen. The password arrives in a message with what 1 and is hashed. When the user has no stored
 * hash yet, the hash is saved to the activity's preferences; otherwise it must equal the stored
 * hash. On acceptance, the usage type becomes cancel transaction, and for card reader connect
 * types 2 and 3 the amount is passed to the reader before the card and password reading screen
 * opens.
 */
package com.ixdevo.mach.android.openpos.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;

//////////// 撤销交易 登录密码确认 ///////////////////////

class CancelPasswordHandler extends Handler {
    final OrderDetailActivity activity;

    CancelPasswordHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is closed first for every message, including ones whose what value
        // matches no case.
        activity.closeProgressDialog();
        switch (msg.what) {
            case 1://输入密码返回
                String password = (String) msg.obj;
                if (password != null && !password.equals("")) {
                    AppLog.logDebug(PosManager.TAG, "撤销  getOperatorPass empty = " + TextUtils.isEmpty(activity.myApplication.getUserInfo().getPasswordHash()));
                    if (TextUtils.isEmpty(activity.myApplication.getUserInfo().getPasswordHash())) {
                        // 尚无已保存的登录密码时，保存本次输入的密码
                        activity.settingsForNormal.edit().putString("SP_KEY_OPERATERPWD_VFC", HashUtils.hash(password)).apply();
                    } else {
                        if (!HashUtils.hash(password).equals(activity.myApplication.getUserInfo().getPasswordHash())) {
                            PosCommonUtils.showTitledDialog(activity._this, "登录密码输入错误");
                            // Leaving the switch here means a wrong password stops before the
                            // usage type is changed or any card reader screen opens.
                            break;
                        }
                    }

                    if (activity.myApplication.getCardReader().getConnectType() == 2 || activity.myApplication.getCardReader().getConnectType() == 3) {

                        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_CANCLE_TRANSACTION;

                        // 金额乘以100后转为十六进制
                        String money = Integer.toHexString(PosCommonUtils.multiplyToInt(activity.myApplication.getTransactionData().getAmountYuanText(), "100"));
                        CardReader2 tmp = activity.myApplication.getCardReader();
                        // The reader receives the hex amount string built above; for example,
                        // 12.34 yuan multiplies to 1234, which Integer.toHexString turns into
                        // "4d2".
                        if (tmp != null) tmp.setAccountNo(money);
                        activity.startActivity(ReadCardAndPasswordActivity.class);
                    } else {
                        // Other connect types only set the usage type and open no screen from this
                        // handler.
                        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_CANCLE_TRANSACTION;
                    }
                } else {
                    PosCommonUtils.showTitledDialog(activity._this, "您输入的登录密码为空！");
                }
                break;
        }
    }
}
