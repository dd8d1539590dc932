/*
 * Builds a three-column province, city and area picker from the province data that FileCache
 * returns, which Gson parses into QeuryPCResultBean. The nested beans are flattened into three
 * parallel lists. The first is indexed by province, the second by city within that province, and
 * the third by area within that city. The picker's index triples therefore address all three lists
 * alike. The same lists go to an AddressSelectionListener, which turns the chosen indices back
 * into names and ids. Missing data or any exception during setup goes to onError instead.
 */
package com.ixdevo.mach.android.util.address;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.bean.PureArea;
import com.ixdevo.mach.android.openpos.bean.PureCity;
import com.ixdevo.mach.android.openpos.bean.PureProvince;
import com.ixdevo.mach.android.openpos.bean.QeuryPCBean;
import com.ixdevo.mach.android.openpos.bean.QeuryPCResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryCityBean;
import com.ixdevo.mach.android.util.image.FileCache;
import com.ixdevo.mach.android.widget.pickerview.OptionsPicker;

import java.util.ArrayList;

public class AddressPicker {
    /**
     * The listener may be null, and then every outcome, success or error, is dropped without
     * notice.
     */
    public interface AddressPickerListener {
        void onAddressSelected(String provinceName, String provinceId, String cityName, String cityId, String countyName, String countyId);
        void onError(String error);
    }

    /**
     * Returns right after show(). The chosen address arrives later through
     * AddressSelectionListener, not as a return value.
     */
    public static void showAddressPicker(Context context, AddressPickerListener listener) {
        // For each province i, options2Items.get(i) holds its cities and
        // options3Items.get(i).get(j) holds the areas of city j. The loop below adds exactly one
        // entry per province and one per city, so the three lists stay aligned.
        ArrayList<PureProvince> options1Items = new ArrayList<>();
        ArrayList<ArrayList<PureCity>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<PureArea>>> options3Items = new ArrayList<>();

        try {
            String addressdata = FileCache.getInstance(context).loadProvinceData();
            QeuryPCResultBean dataBean = new Gson().fromJson(addressdata, QeuryPCResultBean.class);
            // Gson returns null for null input, so that case lands here and not in the catch
            // below.
            if (dataBean == null) {
                if (listener != null) listener.onError("未获取到省市信息！");
                return;
            }

            ArrayList<QeuryPCBean> provinceList = dataBean.getProvince_city();

            if (provinceList == null || provinceList.size() < 1) {
                if (listener != null) listener.onError("未获取到省市信息！");
                return;
            }

            for (int i = 0; i < provinceList.size(); i++) {
                QeuryPCBean itemProvince = provinceList.get(i);
                options1Items.add(new PureProvince(itemProvince.getProvince_no(), itemProvince.getProvince_name()));

                // A province with no cities still gets an empty city list and an empty area list,
                // which keeps index i aligned across all three lists.
                ArrayList<PureCity> cityList = new ArrayList<>();
                ArrayList<ArrayList<PureArea>> cityAreaList = new ArrayList<>();

                ArrayList<QueryCityBean> cityBeens = itemProvince.getCity();

                if (cityBeens != null && cityBeens.size() > 0) {
                    for (int j = 0; j < cityBeens.size(); j++) {
                        QueryCityBean cityBean = cityBeens.get(j);
                        PureCity cityName = new PureCity(cityBean.getCity_no(), cityBean.getCity_name());
                        cityList.add(cityName);
                        ArrayList<PureArea> cityAreas = new ArrayList<>();

                        ArrayList<PureArea> cityAreasBeens = cityBean.getArea();

                        // A city with no areas still gets an empty list, so area list j keeps
                        // matching city j.
                        if (cityAreasBeens != null && cityAreasBeens.size() > 0) {
                            for (PureArea areaName : cityAreasBeens) {
                                PureArea _areaName = new PureArea(areaName.getArea_no(), areaName.getArea_name());
                                cityAreas.add(_areaName);
                            }
                        }

                        cityAreaList.add(cityAreas);

                    }
                }

                options2Items.add(cityList);
                options3Items.add(cityAreaList);
            }
            OptionsPicker pvOptions = new OptionsPicker<>(context);

            // Show the area column only when the first city has areas
            if (options3Items.size() > 0 && options3Items.get(0) != null && options3Items.get(0).size() > 0 && options3Items.get(0).get(0) != null && options3Items.get(0).get(0).size() > 0) {
                // Only province 0, city 0 is checked. If the first province has cities but its
                // first city has no areas, the picker shows two columns even when later cities
                // have areas. options3Items is still passed to the listener in that case.
                pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            } else {
                pvOptions.setPicker(options1Items, options2Items, true);
            }
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false, false, false);
            // Preselects the first entry in every column.
            pvOptions.setSelectOptions(0, 0, 0);
            // The listener receives the same list instances the picker shows, so its indices line
            // up with them.
            pvOptions.setOnOptionsSelectListener(new AddressSelectionListener(options1Items, options2Items, options3Items, listener));
            pvOptions.show();

        } catch (Exception e) {
            // Any failure while reading, parsing or building the picker is reported with one
            // generic message and is not rethrown.
            if (listener != null) listener.onError("请重试2");
        }
    }
}
