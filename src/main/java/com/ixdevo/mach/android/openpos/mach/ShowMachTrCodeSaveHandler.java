/*
 * Handler for the more-options actions. When what is 1 or 2, it builds a share bitmap and sends it
 * to WeChat friends or the timeline. When what is 3, it builds a separate save bitmap, writes it
 * to a file, and toasts either the path or a failure message. Any other what value does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShowMachTrCodeSaveHandler extends Handler {
    final ShowMachTrCodeActivity activity;

    ShowMachTrCodeSaveHandler(ShowMachTrCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // Each case builds its own bitmap, so sharing and saving can use different images.
        switch (msg.what) {
            // 分享到微信好友
            case 1: {
                // 创建分享图片位图
                Bitmap bitmap = activity.createShareBitmap();
                // 分享到微信好友
                activity.shareToWechatFriend(bitmap);
                break;
            }
            // 分享到朋友圈
            case 2: {
                // 创建分享图片位图
                Bitmap bitmap = activity.createShareBitmap();
                // 分享到朋友圈
                activity.shareToWechatTimeline(bitmap);
                break;
            }

            // 保存分享图片
            case 3: {
                // 创建图片位图
                Bitmap bitmap = activity.createSaveBitmap();
                // 保存图片位图到文件
                String filePath = activity.saveBitmapToFile(bitmap);
                // 显示保存结果
                if (filePath != null && !filePath.equals("")) {
                    // A null or empty path from saveBitmapToFile counts as a failed save; for a
                    // returned path p, the toast reads 已保存到 followed by p.
                    Toast.makeText(activity.context, "已保存到" + filePath, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.context, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
