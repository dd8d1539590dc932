/*
 * Returns the tapped city to whoever started SelectCityOfProvinceActivity. isQuery picks both the
 * list and the extras: queryCities supply city_name and city_no, and bankCities supply bank_city
 * and bank_city_code. The result is always RESULT_OK, and the activity finishes right after
 * setting it.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityOfProvinceActivity activity;

    CityItemClickListener(SelectCityOfProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (activity.isQuery) {
            // A position outside the chosen list is ignored. The activity then stays open and sets
            // no result.
            if (arg2 < activity.queryCities.size() && arg2 >= 0) {
                Intent intent = new Intent();
                intent.putExtra("city_name", activity.queryCities.get(arg2).getCity_name());
                intent.putExtra("city_no", activity.queryCities.get(arg2).getCity_no());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            if (arg2 < activity.bankCities.size() && arg2 >= 0) {
                Intent intent = new Intent();
                intent.putExtra("bank_city", activity.bankCities.get(arg2).getBank_city());
                intent.putExtra("bank_city_code", activity.bankCities.get(arg2).getBank_city_code());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
