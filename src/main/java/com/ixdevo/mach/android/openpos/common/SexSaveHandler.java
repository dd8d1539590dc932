/*
 * Handles the reply to the request tagged "doQuickenLoansSendCreditAndApply" for
 * SingleSelectActivity. Each message's obj must be an ApiResult, and replies with other tags are
 * ignored, leaving any progress dialog showing. For a matching reply, error_code 0 stores data.sex
 * in the application's quicken-loans info and finishes the activity. A non-zero code shows
 * error_msg, and an empty response or a JSON failure shows the save-failed retry text.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

//设置性别Handler
class SexSaveHandler extends Handler {
    final SingleSelectActivity activity;

    SexSaveHandler(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiResult apiResult = (ApiResult) msg.obj;
        if (apiResult.matchesTag("doQuickenLoansSendCreditAndApply")) {
            PosCommonUtils.dismissProgressDialog();
            try {
                if (apiResult.getRawResponse() != null && !apiResult.getRawResponse().equals("")) {
                    JsonWrapper jsonWrapper = new JsonWrapper(apiResult.getRawResponse());

                    if (jsonWrapper.getInt("error_code") == 0) {

                        JSONObject jsonObject = jsonWrapper.getObject("data");
                        activity.myApplication.getQuickenLoansInfo().setSex(jsonObject.getInt("sex"));

                        // The return stops the error dialog below from also appearing after a
                        // successful save.
                        activity._this.finish();
                        return;
                    }
                    PosCommonUtils.showTitledDialog(activity._this,
                            jsonWrapper.getString("error_msg"));
                    return;
                }
                PosCommonUtils.showTitledDialog(activity._this, "保存失败，请重试!");
            } catch (JSONException e) {
                PosCommonUtils.showTitledDialog(activity._this, "保存失败，请重试!");
                e.printStackTrace();
            }
        }
    }
}
