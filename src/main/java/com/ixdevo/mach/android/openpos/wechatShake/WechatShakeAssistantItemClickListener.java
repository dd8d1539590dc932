/*
 * Handles taps on the bound-device list built by the scan-finish task. A tap on a device that is
 * not yet opened becomes message 9 for the activity's handler, which starts opening that device.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

class WechatShakeAssistantItemClickListener implements AdapterView.OnItemClickListener {
    private final WechatShakeAssistantScanFinishTask scanTask;

    WechatShakeAssistantItemClickListener(WechatShakeAssistantScanFinishTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // A header view sits at position 0, so position p maps to boundDevices index p - 1. For
        // example, with three devices only positions 1 to 3 act, and the header is ignored.
        if (position >= 1 && position <= scanTask.activity.boundDevices.size()) {
            IbeaconBean bean = scanTask.activity.boundDevices.get(position - 1);

            // Only a device not yet opened (type other than "1") is opened, as the adapter shows it
            // with the open button; clicks on opened rows are ignored.
            if (bean.getDeviceType() == null || !bean.getDeviceType().equals("1")) {

                // While the activity's opening flag is set, only a toast is shown and no message
                // is sent, so one device is opened at a time.
                if (scanTask.activity.opening)
                    PosCommonUtils.showToast(scanTask.activity.context, "同一时间只能开通一个设备，请稍候");
                else {
                    Message msg = new Message();
                    msg.what = 9;
                    msg.obj = bean;
                    // isOpeningShake is set before notifyDataSetChanged, so the refresh sees the
                    // new flag.
                    bean.isOpeningShake = true;
                    scanTask.activity.messageHandler.sendMessage(msg);
                    scanTask.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
