/*
 * Receives the outcome of an address picker and passes it to the detail-address screen. An error
 * is logged and shown as a toast. A selection writes the province, city and county names into the
 * activity's fields and refreshes the province/city item label.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.text.TextUtils;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.address.AddressPicker;

class AddressSelectListener implements AddressPicker.AddressPickerListener {
    final MerchMyDetailAddressActivity activity;

    AddressSelectListener(MerchMyDetailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        AppLog.logDebug("LePOS_Privilege", error);
        PosCommonUtils.showToast(this.activity.context, error);
    }

    @Override
    public void onAddressSelected(String provinceName, String provinceId, String cityName, String cityId, String countyName, String countyId) {
        AppLog.logDebug("LePOS_Privilege", new StringBuilder().append(provinceName).append(provinceId).append(cityName).append(cityId).append(countyName).append(countyId).toString());
        this.activity.province = provinceName;
        this.activity.city = cityName;
        this.activity.area = countyName;
        // The label changes only when province and city are both non-empty, and the county may be
        // empty: province "A", city "B" and county "" show "AB". The ids are logged but never
        // stored.
        if ((!TextUtils.isEmpty(this.activity.province)) && (!TextUtils.isEmpty(this.activity.city)))
            this.activity.setChooseItemText(this.activity.provCityItem, true, new StringBuilder().append(this.activity.province).append(this.activity.city).append(this.activity.area).toString());
    }
}
