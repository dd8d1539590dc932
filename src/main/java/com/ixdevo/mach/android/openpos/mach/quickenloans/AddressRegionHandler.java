/*
 * Copies a region choice from a message Bundle onto the address screen: province, city and area
 * are stored on the activity, then each is shown in its own text field.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

class AddressRegionHandler extends Handler {
    final private QuickenLoansSelectAddressActivity activity;

    AddressRegionHandler(QuickenLoansSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // The sender must use these exact keys, including "provice"; a missing key gives null.
        activity.province = msg.getData().getString("provice");
        activity.city = msg.getData().getString("city");
        activity.area = msg.getData().getString("area");
        activity.territoryText.setText(activity.province);
        activity.territoryText2.setText(activity.city);
        activity.territoryText3.setText(activity.area);
    }
}
