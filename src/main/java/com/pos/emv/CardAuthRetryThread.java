/*
 * Uploads the data returned by the EMV kernel on a background thread and retries when the upload
 * fails. EmvPosManager.retryCardAuth starts it. It reads the order id, user id and cardholder name
 * from the application singleton at run time, so those must be filled before the EMV result
 * arrives.
 */
package com.pos.emv;

import android.util.Log;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.ApiResult;

class CardAuthRetryThread extends Thread {

    final EmvPosManager owner;
    final String authData;

    CardAuthRetryThread(EmvPosManager owner, String authData) {
        super();
        this.owner = owner;
        this.authData = authData;
    }

    @Override
    public void run() {
        // Skipped when no issuer auth data is held, when it equals the fixed value, or for
        // USAGE_TYPE_QUERY_BALANCE.
        if ((MyApplication.getInstance().getPosSettings().getCardNumber() != null
                && !MyApplication.getInstance().getPosSettings().getCardNumber().equals("910A00000000000000003033"))
                && !(MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE)) {
            String cardAuthData;
            int cardAuthErrCount = 0;

            MyApplication.getInstance().getTransactionData().getOrderId();
            //二次授权
            if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
                // Either usage type sends the order id as the first upload argument.
                cardAuthData = MyApplication.getInstance().getTransactionData().getOrderId();
            } else
                cardAuthData = MyApplication.getInstance().getTransactionData().getOrderId();
            ApiResult cardDownAuthResult = MyApplication.getInstance().getDevice().upLoadDownCardResult(cardAuthData, MyApplication.getInstance().getUserInfo().getUserId(), MyApplication.getInstance().getCardInfo().getCardholderName(), authData);
            Log.d("TALMERIA", "二次授权成功：" + cardDownAuthResult.getCode());
            // The first call is followed by at most three retries: when every call returns a
            // non-zero code, the counter goes 0, 1, 2, 3 and the loop stops after four uploads in
            // all. A zero code ends it early.
            while (cardDownAuthResult.getCode() != 0 && !(cardAuthErrCount >= 3)) {
                //再次重试上传数据
                cardDownAuthResult = MyApplication.getInstance().getDevice().upLoadDownCardResult(cardAuthData, MyApplication.getInstance().getUserInfo().getUserId(), MyApplication.getInstance().getCardInfo().getCardholderName(), authData);
                ++cardAuthErrCount;
            }
        }
    }
}
