/*
 * Receives the button choice from the connection-failure dialog that ConnectResultHandler builds.
 * Message what 1 shows a progress dialog and starts a new ConnectThread on the activity; any other
 * value finishes the activity.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

//连接失败对话框按钮处理：重试连接或退出
class RetryHandler extends Handler {
    final ConnectResultHandler connectHandler;

    RetryHandler(ConnectResultHandler connectHandler)
    {
        super();
        this.connectHandler = connectHandler;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Only the value 1 retries; every other what value closes the screen.
        if (message.what == 1)
        {
            PosCommonUtils.showCancelableProgress(connectHandler.activity._this, connectHandler.activity.getString(R.string.deal_with_title), connectHandler.activity.getString(R.string.deal_with_content));
            connectHandler.activity.new ConnectThread().start();
        } else
        {
            connectHandler.activity._this.finish();
        }
        return;
    }
}
