package com.ixdevo.mach.android.openpos.mach;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Handler that builds a share bitmap from the activity and sends it to WeChat friends when what is
 * 1, or to the timeline when what is 2.
 */
class ShowMachTrCodeImageHandler extends Handler {
    final ShowMachTrCodeActivity activity;

    ShowMachTrCodeImageHandler(ShowMachTrCodeActivity activity) {
        this.activity = activity;
    }


	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored, and each handled message builds a fresh bitmap.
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
		}
	}
}
