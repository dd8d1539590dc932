/*
 * Reacts to the print connection radio group. Choosing checkBoxBlutooth stores print type "1",
 * shows the device area and starts a new BluetoothSearchThread. Any other choice depends on the
 * stored connect type. With type 2, which is also the default, only a notice dialog appears, and
 * its handler then forces type "1". Otherwise type "2" is stored, the device area is hidden and
 * bluetoothopened is set true.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;
import android.widget.RadioGroup;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class PrintConnectTypeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final SystemSetPrintMainActivity activity;

    PrintConnectTypeListener(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        if (i == R.id.checkBoxBlutooth) {
            // The connection is adjusted with code 3 before the list is cleared and a search
            // starts; the other branch passes 2.
            activity.manageBlutoothConnection(3, null);
            activity.settingsForNormal.edit().putString("selectprinttype", "1").commit();
            activity.printDeviceText.setVisibility(View.VISIBLE);
            activity.deviceListLayout.setVisibility(View.VISIBLE);
            activity.otherDevicesLayout.setVisibility(View.VISIBLE);
            activity.bluetoothRadio.setChecked(true);
            activity.pinpadRadio.setChecked(false);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.settingsForNormal.getString("bluetoothmac", "");
            // Old entries are removed before the search thread starts, so a new scan does not add
            // to a stale list.
            activity.deviceListLayout.removeAllViews();
            activity.new BluetoothSearchThread().start();
            activity.otherDevicesLayout.setVisibility(View.VISIBLE);
            activity.printDeviceText.setVisibility(View.VISIBLE);
        } else if (activity.settingsForNormal.getInt("selectconnecttype", 2) == 2) {
            com.ixdevo.mach.android.widget.CommonChooseDialog dialog = new CommonChooseDialog(activity.context, R.layout.choose_dialog_with_title_of_one_button, new PrintConnectTypeDialogHandler(this), activity.context.getResources().getString(R.string.tip_text), "\u60A8\u7684\u5237\u5361\u5668\u8FDE\u63A5\u65B9\u5F0F\u4E3A\u201c\u97F3\u9891\u8FDE\u63A5\u201D\uFF0C\u5982\u9700\u201c\u4E32\u53E3\u8FDE\u63A5\u201D\u6253\u5370\u673A\uFF0C\u8BF7\u66F4\u6539\u4E3A\u201c\u84DD\u7259\u8FDE\u63A5\u201D", null, activity.context.getResources().getString(R.string.ok_text), null);
            dialog.show();
            // The dialog does not close when the user touches outside it.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            // In this branch the radio states are set by hand, so pinpadRadio ends up checked and
            // bluetoothRadio unchecked.
            activity.manageBlutoothConnection(2, null);
            activity.settingsForNormal.edit().putString("selectprinttype", "2").commit();
            activity.printDeviceText.setVisibility(View.GONE);
            activity.deviceListLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.otherDevicesLayout.setVisibility(View.GONE);
            activity.pinpadRadio.setChecked(true);
            activity.bluetoothRadio.setChecked(false);
            activity.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
        }
    }
}
