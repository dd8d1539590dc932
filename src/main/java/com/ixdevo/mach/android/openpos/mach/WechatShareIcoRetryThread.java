/*
 * Downloads the WeChat share icon off the main thread and decodes it into the outer activity's
 * wechatIcoBitmap field. It then posts a MESSAGE_WECHAT_SHARE message to the outer activity's
 * handler, with the success or failed code as obj. Its body matches WechatShareIcoThread line for
 * line.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class WechatShareIcoRetryThread extends Thread {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    WechatShareIcoRetryThread(MachPublishAdWebViewActivity.JavaScriptInterface machPublishAdWebViewActivity) {
        jsInterface = machPublishAdWebViewActivity;
    }

    public void run() {

        try {

            // 下载ICO文件
            byte[] ico_file = com.ixdevo.mach.android.util.HttpDownloader.tryDownload(jsInterface.outer.wechatShareicoUrl);

            Message msg = new Message();
            msg.what = jsInterface.outer.MESSAGE_WECHAT_SHARE;

            // A null download and an image that cannot be decoded both end in the failed code, so
            // the receiver cannot tell them apart.
            if (ico_file != null) {

                // A failed decode stores null here, replacing any bitmap from an earlier run.
                jsInterface.outer.wechatIcoBitmap = PosCommonUtils.bytesToBitmap(ico_file);

                // 获取图标无误
                if (jsInterface.outer.wechatIcoBitmap != null) {

                    msg.obj = jsInterface.outer.MESSAGE_WECHAT_SHARE_GET_ICO_SUCCESS;

                    // ICO文件有问题
                } else {

                    msg.obj = jsInterface.outer.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;

                }

                // 图标下载失败
            } else {

                msg.obj = jsInterface.outer.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;

            }

            if (jsInterface.outer.handler != null) {

                jsInterface.outer.handler.sendMessage(msg);

            }

        } catch (Exception e) {

            // Any exception from the download or decoding is printed and reported as the failed
            // code, so the handler still gets an answer.
            e.printStackTrace();

            Message msg = new Message();
            msg.what = jsInterface.outer.MESSAGE_WECHAT_SHARE;
            msg.obj = jsInterface.outer.MESSAGE_WECHAT_SHARE_GET_ICO_FAILED;

            if (jsInterface.outer.handler != null) {

                jsInterface.outer.handler.sendMessage(msg);

            }

        }
    }

}
