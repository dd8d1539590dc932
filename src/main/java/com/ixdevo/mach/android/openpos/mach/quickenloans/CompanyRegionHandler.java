/*
 * Stores a region choice from a message Bundle on the company contact screen and shows it: the
 * province goes in its own field, and city and area go in the city field joined by a space.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

class CompanyRegionHandler extends Handler {
    final private QuickenLoansSelectCompanyContactActivity activity;

    CompanyRegionHandler(QuickenLoansSelectCompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // The province key is read as "provice", so the sender must use the same spelling.
        activity.province = msg.getData().getString("provice");
        activity.city = msg.getData().getString("city");
        activity.area = msg.getData().getString("area");
        activity.provinceEdit.setText(activity.province);
        activity.cityEdit.setText(activity.city + " " + activity.area);
    }
}
