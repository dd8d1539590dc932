/*
 * Receives the result of the address picker and writes it into the basic-info activity. It stores
 * the names and padded codes for province, city and region, fills in a missing region from the
 * city, and then shows the combined address in the address field.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.address.AddressPicker;

class LoanBasicInfoAddressCallback implements AddressPicker.AddressPickerListener {
    final LoanBasicInfoActivity activity;

    LoanBasicInfoAddressCallback(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;

    }


    @Override
    public void onError(String msg) {
        // Picker errors are only shown as a toast; the activity's stored address fields are left
        // unchanged.
        PosCommonUtils.showToast(activity.context, msg);

    }

    @Override
    public void onAddressSelected(String province, String provinceCode, String city, String cityCode, String region, String regionCode) {
        activity.province = province;
        // Pads the province code to a longer form, so a picker value of 11 is stored as 110000.
        activity.provinceCode = provinceCode + "0000";

        activity.city = city;
        // Pads the city code with two zeros, so 1101 is stored as 110100.
        activity.cityCode = cityCode + "00";

        activity.area = region;
        activity.areaCode = regionCode;

        if (TextUtils.isEmpty(activity.areaCode)) {
            // If there is no region code, one is built from the raw, unpadded city code, so a city
            // code of 1101 gives 110101.
            activity.areaCode = cityCode + "01";
        }
        if (TextUtils.isEmpty(activity.area)) {
            // If there is no region name, the city name is used instead, which makes the equality
            // check below true and keeps the city from being shown twice.
            activity.area = activity.city;
        }

        activity.tv_address.setTextColor(ContextCompat.getColor(activity.context, R.color.text_color));

        // When the city and the area match, for example with the fallback above, the text is the
        // province plus the city; otherwise the area is appended after the city.
        if (activity.city.equals(activity.area)) {
            activity.tv_address.setText( activity.province +  activity.city);
        } else {
            activity.tv_address.setText( activity.province +  activity.city + activity.area);
        }

    }
}
