/*
 * Handler that finishes the code display activity on any message it receives, whatever its what or
 * obj values.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class ShowMachTrCodeCloseHandler extends Handler {
    final ShowMachTrCodeActivity activity;

    ShowMachTrCodeCloseHandler(ShowMachTrCodeActivity activity) {
        this.activity = activity;
    }


	// 处理接受到的消息
	@Override
    public void handleMessage(Message msg) {
		// 关闭二维码展示界面
		activity._this.finish();
	}
}
