/*
 * Handles the API result of the marital-status save. Only results tagged
 * doQuickenLoansSendCreditAndApply are processed; others are ignored and leave the progress dialog
 * up. A null or empty response, or unparsable JSON, shows a retry dialog. error_code 0 copies
 * data.marry into QuickenLoansInfo and finishes without setting a result, and any other code shows
 * error_msg.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

class SaveMarryStatusHandler extends Handler {
    final SingleSelectActivity activity;

    SaveMarryStatusHandler(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiResult result = (ApiResult) msg.obj;
        if (result.matchesTag("doQuickenLoansSendCreditAndApply")) {
            // Dismissed before any check, so every outcome below leaves the progress dialog
            // closed.
            PosCommonUtils.dismissProgressDialog();

            if (result.getRawResponse() == null || result.getRawResponse().equals("")) {
                PosCommonUtils.showTitledDialog(activity._this, "保存失败，请重试!");
                return;
            }

            try {
                JsonWrapper json = new JsonWrapper(result.getRawResponse());

                if (json.getInt("error_code") == 0) {// 操作成功
                    JSONObject jsonObject = json.getObject("data");
                    // The stored value is the one the server returns in data, not the tapped
                    // position.
                    activity.myApplication.getQuickenLoansInfo().setMarry(jsonObject.getInt("marry"));
                    activity._this.finish();
                } else {
                    PosCommonUtils.showTitledDialog(activity._this, json.getString("error_msg"));
                }
            } catch (JSONException e) {
                PosCommonUtils.showTitledDialog(activity._this, "保存失败，请重试!");
                e.printStackTrace();
            }
        }
    }
}
