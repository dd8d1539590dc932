/*
 * Downloads the share icon from wechatShareicoUrl on its own thread and stores the decoded bitmap
 * on the outer activity. It then sends one MESSAGE_WECHAT_SHARE result, success or failed, to that
 * activity's handler when the handler exists.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class WechatShareIcoThread extends Thread {

    final MachPublishAdWebViewActivity.JavaScriptInterface jsInterface;

    WechatShareIcoThread(MachPublishAdWebViewActivity.JavaScriptInterface machPublishAdWebViewActivity) {
        jsInterface = machPublishAdWebViewActivity;
    }

    @Override
    public void run() {

        try {

            // 下载ICO文件
            byte[] ico_file = com.ixdevo.mach.android.util.HttpDownloader.tryDownload(jsInterface.outer.wechatShareicoUrl);

            Message msg = new Message();
            msg.what = jsInterface.outer.MESSAGE_WECHAT_SHARE;

            // Success needs both a non-null download and a bitmap that decodes; either failure
            // sends the failed code instead.
            if (ico_file != null) {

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

            // With no handler on the outer activity, the result is dropped and nothing is sent.
            if (jsInterface.outer.handler != null) {

                jsInterface.outer.handler.sendMessage(msg);

            }

        } catch (Exception e) {

            // The catch sends the same failed message as the normal path, so an exception and a
            // bad download look alike to the receiver.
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
