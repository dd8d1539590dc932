/*
 * Applies the main printer on/off switch. Turning it on calls manageBlutoothConnection(3, null)
 * and shows the print type and O2O auto-print controls with auto-print on. It then clears the
 * device list and either starts a Bluetooth search or, for any non-Bluetooth type, sets
 * "bluetoothopened" true. Turning it off stops the scan, hides the same controls and clears both
 * auto-print and "bluetoothopened". Both paths finish by setting the status label.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

class PrintEnableToggleListener implements SlipButton.OnChangedListener {
    final SystemPrintSetActivity outer;

    PrintEnableToggleListener(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void onChanged(boolean printerOn) {
        if (printerOn) {
            //设置打印机开启时
            //1.保存标识，2.显示打印方式切换的按钮，蓝牙打印时搜索蓝牙设备
            this.outer.manageBlutoothConnection(3, null);
            this.outer.printTypeGroup.setVisibility(View.VISIBLE);
            this.outer.o2oAutoPrintLayout.setVisibility(View.VISIBLE);
            // Turning the printer on forces O2O auto-print on, replacing whatever choice was
            // stored before.
            this.outer.o2oAutoPrintSwitch.setChecked(true);
            this.outer.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
            this.outer.printerConnected = true;

            this.outer.otherDevicesLayout.setVisibility(View.VISIBLE);
            this.outer.printDeviceText.setVisibility(View.VISIBLE);

            this.outer.deviceListLayout.setVisibility(View.VISIBLE);
            // Emptied before the search thread fills it again, so rows from an earlier search are
            // not kept.
            this.outer.deviceListLayout.removeAllViews();


            // Defaults to "1", the Bluetooth type, when no type has been saved yet.
            String selectPrintType = this.outer.settingsForNormal.getString("selectprinttype", "1");
            if (!selectPrintType.equals("1")) {
                //选择的不是蓝牙
                this.outer.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
            } else {
                //选择是蓝牙
                this.outer.new SearchBluetoothThread().start();
            }

        } else {
            // 设置打印机关闭时
            // 1.清除标识，2.隐藏打印方式切换的按钮
            this.outer.printerConnected = false;
            BluetoothPrinter.stopScan();//停止搜索打印机
            this.outer.printTypeGroup.setVisibility(View.GONE);
            this.outer.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
            this.outer.o2oAutoPrintLayout.setVisibility(View.GONE);
            this.outer.settingsForNormal.edit().putBoolean("bluetoothopened", false).commit();

            this.outer.deviceListLayout.removeAllViews();
            this.outer.progressBar.setVisibility(View.GONE);

            this.outer.otherDevicesLayout.setVisibility(View.GONE);
            this.outer.deviceListLayout.setVisibility(View.GONE);
            this.outer.printDeviceText.setVisibility(View.GONE);
        }

        this.outer.settingPrintText.setText(printerOn ? "打印机已开启" : "打印机已关闭");
    }
}
