/*
 * Handles the result of a device connection attempt, read as an Integer in message.obj where zero
 * means success. On failure it opens a retry dialog whose buttons go to RetryHandler. On success
 * it starts VolumeReadThread, which loads the switch states and volume into the activity and then
 * posts message what 0 to the activity's messageHandler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

/**
 * 连接结果处理handler
 *
 */
class ConnectResultHandler extends Handler
{
    final LeposDeviceVolumeSettingActivity activity;

    ConnectResultHandler(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        super();
        activity = leposDeviceVolumeSettingActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The progress dialog is closed on both outcomes; the success path then opens a new one
        // for the read that follows.
        PosCommonUtils.dismissProgressDialog();

        int i = ((Integer) message.obj).intValue();
        if (i != 0)
        {
            // Any earlier dialog is dismissed and dropped first, so repeated failures replace the
            // dialog instead of stacking it.
            if (activity.chooseDialog != null)
            {
                activity.chooseDialog.dismiss();
                activity.chooseDialog = null;
            }
            activity.chooseDialog = new CommonChooseDialog(activity._this, R.layout.choose_dialog_with_title, new RetryHandler(this), "提示", null, "1.连接失败，请再次连接；\n2.如多次连接失败，请联系代理商或刷宝客服。", "重试", "返回");
            activity.chooseDialog.setLeftAlign(true);
            activity.chooseDialog.show();
        } else
        {
            PosCommonUtils.showToast(activity.context, "设备连接成功！");
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new VolumeReadThread(this).start();
        }
    }
}
