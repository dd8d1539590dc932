/*
 * Updates the printer search screen from discovery messages, each carrying the devices found so
 * far in msg.obj. what 1 ends a scan: the spinner is hidden and the search button is enabled
 * again. Any other what shows a scan in progress and disables the button. Both paths replace
 * scanedDevices with the filtered array. Both then redraw the list, checking the saved MAC only
 * while "bluetoothopened" is true.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

class BluetoothDiscoveryHandler extends Handler {
    final SystemPrintSetActivity outer;

    BluetoothDiscoveryHandler(SystemPrintSetActivity activity) {
        this.outer = activity;
    }

    public void handleMessage(Message msg) {
        // The cast expects every message to carry a BluetoothDevice array. The array goes to
        // filterDevices as it is.
        BluetoothDevice[] paired = (BluetoothDevice[]) msg.obj;

        if (msg.what == 1) {
            // 搜索结束

            this.outer.progressBar.setVisibility(View.GONE);
            this.outer.searchButton.setText("继续搜索其他打印机设备");
            this.outer.searchButton.setBackgroundResource(R.drawable.common_blue_bt_selector);
            // Enabled again so the user can start another scan once this one has ended.
            this.outer.searchButton.setClickable(true);
            this.outer.scanedDevices = this.outer.filterDevices(paired);

            String checkedMac = null;
            if (this.outer.settingsForNormal.getBoolean("bluetoothopened", false)) {
                // 开启了才有选择
                checkedMac = this.outer.settingsForNormal.getString("bluetoothmac", "");
                this.outer.showBluetoothDevices(checkedMac);
            } else {
                // 未开启没有选择
                this.outer.showBluetoothDevices("");
            }
        } else {
            // 正在搜索蓝牙设备
            this.outer.progressBar.setVisibility(View.VISIBLE);
            this.outer.searchButton.setText("正在搜索...");
            this.outer.searchButton.setBackgroundResource(R.drawable.common_grey_bt);
            // Disabled so that no second search can be started while one is still running.
            this.outer.searchButton.setClickable(false);
            this.outer.scanedDevices = this.outer.filterDevices(paired);

            String checkedMac = null;
            if (this.outer.settingsForNormal.getBoolean("bluetoothopened", false)) {
                // 开启了才有选择
                checkedMac = this.outer.settingsForNormal.getString("bluetoothmac", "");
                this.outer.showBluetoothDevices(checkedMac);
            } else {
                // 未开启没有选择
                this.outer.showBluetoothDevices("");
            }
        }
    }
}
