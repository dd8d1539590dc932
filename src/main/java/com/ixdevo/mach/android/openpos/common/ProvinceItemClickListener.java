/*
 * Opens SelectCityOfProvinceActivity for the tapped province and records the tap in selectedIndex.
 * isQuery chooses the province list and the extras: the query path sends the province's city plus
 * isQueryCityBean=true, and the bank path sends city_list. Both paths start the activity for
 * result with request code 9 and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectProvinceCityActivity activity;

    ProvinceItemClickListener(SelectProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (activity.isQuery) {
            // An out-of-range position starts nothing and leaves selectedIndex unchanged.
            if (arg2 < activity.queryProvinceCities.size() && arg2 >= 0) {
                // Stored on this activity because the city screen's result extras carry only the
                // city, not the province.
                activity.selectedIndex = arg2;

                Intent i = new Intent();
                i.putExtra("isQueryCityBean", true);
                i.setClass(activity.context, SelectCityOfProvinceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("city", activity.queryProvinceCities.get(arg2).getCity());
                activity.startActivityForResult(i, 9);
            }
        } else {
            if (arg2 < activity.bankProvinceCities.size() && arg2 >= 0) {
                activity.selectedIndex = arg2;

                Intent i = new Intent();
                i.setClass(activity.context, SelectCityOfProvinceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("city_list", activity.bankProvinceCities.get(arg2).getCity_list());
                activity.startActivityForResult(i, 9);
            }
        }
    }
}
