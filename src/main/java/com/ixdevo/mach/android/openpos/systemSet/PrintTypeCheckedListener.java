/*
 * Handles switching the print type between Bluetooth and the pinpad radio. Choosing Bluetooth
 * saves type "1", shows the device list area with the spinner and starts a new Bluetooth search.
 * Any other choice depends on the saved "selectconnecttype". With value 2, which is also the
 * default when unset, a one-button notice appears; its handler restores type "1" and closes the
 * screen. With any other value, type "2" is saved, the device list is hidden and "bluetoothopened"
 * is set true.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class PrintTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SystemPrintSetActivity outer;

    PrintTypeCheckedListener(SystemPrintSetActivity activity) {
        this.outer = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.checkBoxBlutooth) {
            //选择打印类型为蓝牙时 ,1.记录打印类型，2.开启搜索打印机（蓝牙打印机），3.显示设备列表相关的文字
            this.outer.manageBlutoothConnection(3, null);
            this.outer.settingsForNormal.edit().putString("selectprinttype", "1").commit();

            this.outer.printDeviceText.setVisibility(View.VISIBLE);
            this.outer.deviceListLayout.setVisibility(View.VISIBLE);
            this.outer.otherDevicesLayout.setVisibility(View.VISIBLE);
            // Both radios are set by hand so that the group shows the chosen type.
            this.outer.bluetoothRadio.setChecked(true);
            this.outer.pinpadRadio.setChecked(false);
            this.outer.progressBar.setVisibility(View.VISIBLE);

            String bluetoothMAC = this.outer.settingsForNormal.getString("bluetoothmac", "");

            // Emptied before the search thread starts, so rows from the previous search are not
            // shown.
            this.outer.deviceListLayout.removeAllViews();
            this.outer.new SearchBluetoothThread().start();
            this.outer.otherDevicesLayout.setVisibility(View.VISIBLE);
            this.outer.printDeviceText.setVisibility(View.VISIBLE);

        } else {

            SharedPreferences sp = this.outer.settingsForNormal;
            int selectConnectType = sp.getInt("selectconnecttype", 2);
            // Because 2 is also the default, an unset connect type blocks the switch in the same
            // way as value 2.
            if (selectConnectType == 2) {

                CommonChooseDialog dialog = new CommonChooseDialog(this.outer.context,
                        R.layout.choose_dialog_with_title_of_one_button,
                        new ConnectTypeResetHandler(this),
                        this.outer.context.getResources().getString(R.string.tip_text),
                        "您的刷卡器连接方式为“音频连接”，如需“串口连接”打印机，请更改为“蓝牙连接”",
                        null,
                        this.outer.context.getResources().getString(R.string.ok_text),
                        null);
                dialog.show();
                // Touching outside does not dismiss the notice, so it closes through its button.
                dialog.setCanceledOnTouchOutside(false);

            } else {
                this.outer.manageBlutoothConnection(2, null);

                //选择打印类型为串口时 ,1.记录打印类型，2.隐藏设备列表相关的文字
                this.outer.settingsForNormal.edit().putString("selectprinttype", "2").commit();
                this.outer.printDeviceText.setVisibility(View.GONE);
                this.outer.deviceListLayout.setVisibility(View.GONE);
                this.outer.progressBar.setVisibility(View.GONE);
                this.outer.otherDevicesLayout.setVisibility(View.GONE);

                this.outer.pinpadRadio.setChecked(true);
                this.outer.bluetoothRadio.setChecked(false);
                // The pinpad type also stores "bluetoothopened" true, matching the non-Bluetooth
                // branch of PrintEnableToggleListener.
                this.outer.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
            }

        }
    }
}
