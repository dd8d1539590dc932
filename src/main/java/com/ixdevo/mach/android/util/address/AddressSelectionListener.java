/*
 * Turns the three column indices chosen in OptionsPicker into names and ids by indexing the
 * parallel province, city and area lists that AddressPicker built, then passes them to
 * AddressPickerListener. A level is read only when its list at that depth is non-empty. Skipped
 * levels and null getter results become empty strings, so the listener never receives null. Any
 * exception during lookup or in the listener's own handling is reported through onError.
 */
package com.ixdevo.mach.android.util.address;

import com.ixdevo.mach.android.openpos.bean.PureArea;
import com.ixdevo.mach.android.openpos.bean.PureCity;
import com.ixdevo.mach.android.openpos.bean.PureProvince;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.pickerview.OptionsPicker;

import java.util.ArrayList;

final class AddressSelectionListener implements OptionsPicker.OnOptionsSelectListener {
    /**
     * These are shared with AddressPicker, not copied. cities.get(p) and areas.get(p).get(c) must
     * line up with provinces.get(p).
     */
    final ArrayList<PureProvince> provinces;
    final ArrayList<ArrayList<PureCity>> cities;
    final ArrayList<ArrayList<ArrayList<PureArea>>> areas;
    final AddressPicker.AddressPickerListener listener;

    AddressSelectionListener(
            ArrayList<PureProvince> provinces_,
            ArrayList<ArrayList<PureCity>> cities_,
            ArrayList<ArrayList<ArrayList<PureArea>>> areas,
            AddressPicker.AddressPickerListener l) {
        provinces = provinces_;
        cities = cities_;
        this.areas = areas;
        listener = l;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Each value starts empty, so a level skipped below is delivered as an empty string.
        String provinceName = "";
        String provinceId = "";
        String cityName = "";
        String cityId = "";
        String areaName = "";
        String areaId = "";

        try {
            // The size checks only guard empty lists. An index past the end throws
            // IndexOutOfBoundsException, which falls through to the catch.
            if (provinces.size() > 0 && provinces.get(options1) != null) {
                provinceName = provinces.get(options1).getProvince_name();
                provinceId = provinces.get(options1).getProvince_no();
            }

            if (cities.size() > 0 && cities.get(options1) != null && cities.get(options1).size() > 0 && cities.get(options1).get(option2) != null) {
                cityName = cities.get(options1).get(option2).getCity_name();
                cityId = cities.get(options1).get(option2).getCity_no();
            }

            // In two-column mode options3 can be 0 while the chosen city's area list is empty, so
            // this block is skipped and areaName and areaId stay empty.
            if (areas.size() > 0 && areas.get(options1) != null &&
                    areas.get(options1).size() > 0 && areas.get(options1).get(option2) != null &&
                    areas.get(options1).get(option2).size() > 0 && areas.get(options1).get(option2).get(options3) != null) {
                areaName = areas.get(options1).get(option2).get(options3).getArea_name();
                areaId = areas.get(options1).get(option2).get(options3).getArea_no();
            }

            // Bean getters may return null, so null is normalized to an empty string before
            // delivery.
            if (provinceName == null) provinceName = "";
            if (provinceId == null) provinceId = "";
            if (cityName == null) cityName = "";
            if (cityId == null) cityId = "";
            if (areaName == null) areaName = "";
            if (areaId == null) areaId = "";

            if (listener != null) {
                AppLog.logDebug("ProvinceUtils", provinceName + provinceId + cityName + cityId + areaName + areaId);
                listener.onAddressSelected(provinceName, provinceId, cityName, cityId, areaName, areaId);
            }
        } catch (Exception e) {
            // Because onAddressSelected runs inside the try, an exception thrown by the listener
            // itself also ends up here as onError.
            if (listener != null) listener.onError("请重试1");
        }
    }
}
