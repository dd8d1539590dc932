/*
 * Acts on the choice made in the photo chooser: 1 calls openCamera, 2 calls chosePic, 3 opens
 * SelectTemplateWebViewActivity; any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

//从相机、本地相册或模版库选择照片
class WebViewPhotoHandler extends Handler {
    final MachInfoWebViewActivity activity;

    WebViewPhotoHandler(MachInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {//拍摄照片
            activity.openCamera();
        } else if (what == 2) {//本地图库选择照片
            activity.chosePic();
        } else if (what == 3) {//模版库选择照片
            // The template screen's static url is set before that screen is started with the
            // argument 9.
            SelectTemplateWebViewActivity.url = MachInfoWebViewActivity.picTemplateUrl;
            activity.startActivity(SelectTemplateWebViewActivity.class, 9);
        }
    }
}
