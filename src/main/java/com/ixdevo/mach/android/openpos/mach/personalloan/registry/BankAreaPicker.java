/*
 * Builds and shows a two-level province and city picker from an area response, and reports results
 * or problems only through the callback. show flattens each area into a PureBankProvince and its
 * cities into a PureBankCity list. It keeps the two lists index-aligned, so the picker's first and
 * second selections index them together, and BankAreaSelectListener maps the chosen indexes back
 * to names and codes.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.content.Context;

import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaCityBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PureBankCity;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PureBankProvince;
import com.ixdevo.mach.android.widget.pickerview.OptionsPicker;

import java.util.ArrayList;

public class BankAreaPicker {

    public interface AreaSelectCallback{

        void onError(String msg);

        void onSelected(String province, String provinceCode, String city, String cityCode);

    }

    public static void show(Context context, BankAreaResponse response, AreaSelectCallback callback){

        ArrayList<PureBankProvince> provinces = new ArrayList<>();
        ArrayList<ArrayList<PureBankCity>> cities = new ArrayList<>();

        try {
            // A null response with a null callback returns silently; otherwise the callback gets
            // an error and no picker appears.
            if (response == null) {
                if (callback == null) {
                    return;
                }
                callback.onError("未获取到省市信息！");
                return;
            }

            ArrayList<BankAreaBean> bankArea = response.getData();
            if (bankArea == null || bankArea.size() < 1) {
                if (callback != null) {
                    callback.onError("未获取到省市信息！");
                }
                return;
            }
            // Adds exactly one city list per province, even an empty one, so cities.get(i) always
            // belongs to provinces.get(i).
            for (BankAreaBean bankAreaBean : bankArea) {
                provinces.add(new PureBankProvince(bankAreaBean.getBankAreaCode(), bankAreaBean.getBankArea()));

                ArrayList<PureBankCity> pureCities = new ArrayList<>();
                ArrayList<BankAreaCityBean> rawCities = bankAreaBean.getCityList();
                if (rawCities != null && rawCities.size() > 0) {
                    for (BankAreaCityBean rawCity : rawCities) {
                        pureCities.add(new PureBankCity(rawCity.getCityCode(), rawCity.getBankCity()));
                    }
                }
                cities.add(pureCities);
            }

            //条件选择器
            OptionsPicker cityOptions = new OptionsPicker<>(context);
            cityOptions.setPicker(provinces, cities, true);
            cityOptions.setTitle("选择城市");
            //是否循环滚动
            cityOptions.setCyclic(false, false, false);
            //设置默认选中的项目
            cityOptions.setSelectOptions(0, 0, 0);
            //监听确定选择按钮
            cityOptions.setOnOptionsSelectListener(new BankAreaSelectListener(provinces, cities, callback));

            cityOptions.show();
        } catch (Exception e) {
            if (callback != null){
                callback.onError("请重试");
            }
        }
    }
}
