/*
 * Turns a message code into a photo action on the template screen: what 1 opens the camera, what 2
 * opens the picture chooser, and anything else is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class SelectTemplateCameraHandler extends Handler {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateCameraHandler(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.openCamera();
        } else if (msg.what == 2) {
            activity.chosePic();
        }
    }
}
