/*
 * Handles results for ApkUpdater's requests, choosing what to do by the result's tag. A
 * "checkVersion" result may open an update dialog, and the user's choice in it goes to
 * UpdateLaterHandler. A "getDownloadApkUrl" result is parsed for the APK URL, which is passed to
 * downloadApk. Both branches show their dialogs and toasts through the updater's context.
 */
package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckHandler extends Handler {
    final ApkUpdater updater;

    UpdateCheckHandler(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiResult result = (ApiResult) msg.obj;

        String updateTip;
        int resultCode = result.getCode();

        // The dialog opens only when the code is non-zero and updateTip is non-empty; any other
        // checkVersion result is ignored with no message.
        if (result.matchesTag("checkVersion")) {
            if (resultCode != 0 && (result.getStringValue("updateTip") != null
                    && !result.getStringValue("updateTip").equals(""))) {
                updateTip = result.getStringValue("updateTip");
                new CommonChooseDialog(
                        updater.context,
                        R.layout.choose_dialog_with_title,
                        new UpdateLaterHandler(this),
                        "检测到新版本",
                        updateTip,
                        "更新",
                        "稍后更新").show();
            }
        } else if (result.matchesTag("getDownloadApkUrl")) {
            // Closes the progress prompt shown before the URL request, even when the response
            // turns out to be empty.
            PosCommonUtils.dismissProgressDialog();
            if (result.getRawResponse() == null || result.getRawResponse().equals("")) {
                Toast.makeText(updater.context, "网络繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JsonWrapper jsonWrapper = new JsonWrapper(result.getRawResponse());
                // Expects the shape root.shuabao.android. getJSONObject and getString throw
                // JSONException when a key is missing; that exception is caught and printed, so no
                // download starts.
                JSONObject root = jsonWrapper.getObject("root");

                if(root != null) {
                    JSONObject shuabao = root.getJSONObject("shuabao");
                    if (shuabao != null) {
                        String downloadApkUrl = shuabao.getString("android");
                        if(!TextUtils.isEmpty(downloadApkUrl)) {
                            updater.downloadApk(downloadApkUrl);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
