/*
 * Handles the outcome of a device connection attempt on the connect-type screen. message.obj holds
 * an Integer result code and message.what holds the device index. Code 0 means success and goes on
 * to the PIN pad query when the index is in range. Any other code redraws the list and opens a
 * retry dialog.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class ConnectFailureHandler extends Handler {

    final ChooseConnectTypeActivity activity;

    ConnectFailureHandler(ChooseConnectTypeActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void handleMessage(Message message) {
        PosCommonUtils.dismissProgressDialog();
        // The unboxing fails with an exception if obj is null or not an Integer.
        int resultCode = ((Integer) message.obj).intValue();
        int deviceIndex = message.what;
        if (resultCode == 0) {
            // An index at or past devices.length is out of range, so the list is only redrawn. For
            // example, index 3 with three devices is out of range.
            if (deviceIndex >= activity.devices.length)
                activity.showDeviceList();
            else
                activity.queryPinPadInfo();
        } else {
            activity.showDeviceList();
            // Any earlier dialog is dismissed and cleared, so activity.dialog holds only the new
            // one.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
            // ConnectFailureRetryHandler receives the button choice made in this dialog.
            activity.dialog = new CommonChooseDialog(activity._this, R.layout.choose_dialog_with_title, new ConnectFailureRetryHandler(this), "\u63D0\u793A", null, "1.\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u518D\u6B21\u8FDE\u63A5\uFF1B\n2.\u5982\u591A\u6B21\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u4EE3\u7406\u5546\u6216\u5237\u5B9D\u5BA2\u670D\u3002", "\u91CD\u8BD5", "\u8FD4\u56DE");
            activity.dialog.setLeftAlign(true);
            activity.dialog.show();
        }
    }
}
