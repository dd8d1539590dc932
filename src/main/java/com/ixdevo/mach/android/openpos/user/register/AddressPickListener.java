/*
 * Takes the address picker's result, copies the chosen province, city and area names and codes
 * into the registration activity's fields, and shows the names in its province-city box. Picker
 * errors appear as a toast.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.address.AddressPicker;

class AddressPickListener implements AddressPicker.AddressPickerListener {
    final RegisterNameAddressActivity activity;

    AddressPickListener(RegisterNameAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        PosCommonUtils.showToast(activity.context, message);
    }

    @Override
    public void onAddressSelected(String province, String provinceNo, String city, String cityNo, String areaName, String areaNo) {
        activity.province = province;
        activity.provinceNo = provinceNo;
        activity.city = city;
        activity.cityNo = cityNo;
        activity.areaName = areaName;
        activity.areaNo = areaNo;

        // The names are joined with no separator, so province "A", city "B" and area "C" show as
        // "ABC". The codes are kept only in the fields.
        activity.provinceCityEditText.setText(activity.province + activity.city + activity.areaName);
    }
}
