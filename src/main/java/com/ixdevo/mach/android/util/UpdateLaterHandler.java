/*
 * Receives the user's choice from the update dialog. A what of 1 repeats the URL request exactly
 * as checkForUpdate does. Any other value stores update_later as true in the updater's
 * preferences, and apply writes it asynchronously.
 */
package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.Device;

class UpdateLaterHandler extends Handler {
    final UpdateCheckHandler checkHandler;

    UpdateLaterHandler(UpdateCheckHandler checkHandler) {
        this.checkHandler = checkHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PosCommonUtils.showNonCancelableProgress(checkHandler.updater.context, "提示", "正在请求，请稍后");
            CommunicationThread thread = new CommunicationThread(checkHandler.updater.device, checkHandler.updater.handler, "getDownloadApkUrl", Device.UPDATE_APK_DOWNLOAD_URL);
            thread.start();
        } else {
            //用户选则稍候更新
            checkHandler.updater.prefs.edit().putBoolean("update_later", true).apply();
        }
    }
}
