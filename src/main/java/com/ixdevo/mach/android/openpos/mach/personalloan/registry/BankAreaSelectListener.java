/*
 * Turns the picker's selected indexes into province and city names and codes, then hands them to
 * the callback. Missing or null values become empty strings, so onSelected never receives null. An
 * index outside the lists throws, and that is reported as a retry error instead.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PureBankCity;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PureBankProvince;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.pickerview.OptionsPicker;

import java.util.ArrayList;

final class BankAreaSelectListener implements OptionsPicker.OnOptionsSelectListener {
    final ArrayList provinces;
    final ArrayList cities;
    final BankAreaPicker.AreaSelectCallback callback;

    BankAreaSelectListener(ArrayList provinces, ArrayList cities, BankAreaPicker.AreaSelectCallback callback) {
        this.provinces = provinces;
        this.cities = cities;
        this.callback = callback;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        String province = "";
        try {
            String provinceCode = "";
            // With an empty province list the index is never read, and the province and its code
            // stay empty.
            if (provinces.size() > 0 && provinces.get(options1) != null) {
                province = ((PureBankProvince) provinces.get(options1)).getBankArea();
                provinceCode = ((PureBankProvince) provinces.get(options1)).getBankAreaCode();
            }
            String city;
            String cityCode;
            // Example: options1 = 2 and options2 = 0 read cities[2][0]. A province with no cities
            // yields an empty city and city code.
            if (cities.size() > 0 && cities.get(options1) != null && ((ArrayList) cities.get(options1)).size() > 0 && ((ArrayList) cities.get(options1)).get(options2) != null) {
                city = ((PureBankCity) ((ArrayList) cities.get(options1)).get(options2)).getBankCity();
                cityCode = ((PureBankCity) ((ArrayList) cities.get(options1)).get(options2)).getBankCityCode();
            } else {
                cityCode = "";
                city = "";
            }
            if (province == null) {
                province = "";
            }
            if (provinceCode == null) {
                provinceCode = "";
            }
            if (city == null) {
                city = "";
            }
            if (cityCode == null) {
                cityCode = "";
            }
            if (callback != null) {
                // Logs the four values joined with no separators, just before the callback.
                AppLog.logDebug("ProvinceUtils", province + provinceCode + city + cityCode);
                callback.onSelected(province, provinceCode, city, cityCode);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("请重试");
            }
        }
    }
}
