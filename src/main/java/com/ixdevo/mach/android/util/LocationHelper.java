/*
 * Keeps one process-wide location state in static fields, fed by a location client that
 * initLocation builds once and that reports a fix every 20000 ms, with addresses, in gcj02
 * coordinates. LocationReceiver passes each non-null fix to handleLocation. handleLocation stores
 * the coordinates, sends message 0 to the registered handler on the first new fix after each
 * initLocation, and saves province, city and area to the default shared preferences. Getters read
 * these values back. matchArea maps the names onto the codes of a supplied province, city and area
 * tree, and isLocationReady checks the coordinates before a caller goes on.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.PureArea;
import com.ixdevo.mach.android.openpos.bean.QeuryPCBean;
import com.ixdevo.mach.android.openpos.bean.QueryCityBean;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LocationHelper {
    public static LocationClient client;
    private static Handler handler;
    private static Context context;
    private static String province, city, area;
    private static String coordinateText = "";
    /**
     * -1 means no fix has been received yet; handleLocation and isLocationReady both treat it as
     * no location.
     */
    private static double longitude = -1;
    private static double latitude = -1;
    private static BDLocation lastLocation = null;
    private static LocationReceiver listener = new LocationReceiver();
    /**
     * Each new fix is compared with these values, and a coordinate equal to them counts as no
     * change. They start at Double.MIN_VALUE and are not updated in this class.
     */
    public static double lastLongitude = Double.MIN_VALUE;
    public static double lastLatitude = Double.MIN_VALUE;
    /**
     * Cleared by initLocation, so the handler gets at most one message 0 per initialisation.
     */
    private static boolean notified = false;

    private static String matchedProvinceName = "", matchedProvinceNo = "";
    private static String matchedCityName = "", matchedCityNo = "";
    private static String matchedAreaName = "", matchedAreaNo = "";

    /**
     * The client is created and started only on the first call or after stopLocation; later calls
     * just replace the handler and reset notified.
     */
    public static void initLocation(MyApplication application, Handler handler) {
        notified = false;
        context = application;
        if (client == null) {
            client = new LocationClient(application);     //声明LocationClient类
            client.registerLocationListener(listener);    //注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            option.setOpenGps(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");  //设置是火星坐标
            option.setScanSpan(20000);  //设置发起定位请求的间隔时间为20000ms
            client.setLocOption(option);
            client.start();
        }
        LocationHelper.handler = handler;
    }

    /**
     * Drops the client so that the next initLocation builds a new one; the stored coordinates and
     * area names are kept.
     */
    public static void stopLocation() {
        if (client != null) {
            client.stop();
            client = null;
            lastLocation = null;
        }
    }

    private static void handleLocation(BDLocation location) {
        lastLocation = location;
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        coordinateText = "x=" + longitude + "&y=" + latitude;
        // The coordinates and coordinateText are already updated at this point, but a fix at -1 or
        // one matching the last values stops here, without notifying or saving the area names.
        if (longitude == -1 || latitude == -1 || longitude == lastLongitude || latitude == lastLatitude) {
            return;
        } else {
            if (!notified && handler != null) {
                handler.sendEmptyMessage(0);
                notified = true;
            }
        }
        province = location.getProvince();
        city = location.getCity();
        area = location.getDistrict();
        // The names are saved so that getProvince, getCity and getArea can return them in a later
        // run; apply writes them asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("province", province);
        editor.putString("city", city);
        editor.putString("area", area);
        editor.apply();

        AppLog.logDebug("LocationManager", "getAddrStr " + location.getAddrStr() + " getStreet " + location.getStreet() + " getCityCode " + location.getCityCode() + " getDistrict " + location.getDistrict());
    }

    public static double getLongitude() {
        return longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    /**
     * Formats with at most six decimals and no trailing zeros; for example 116.4073972 gives
     * "116.407397" and -1 gives "-1".
     */
    public static String formatLongitude() {
        return new DecimalFormat("0.######").format(longitude);
    }

    public static String formatLatitude() {
        return new DecimalFormat("0.######").format(latitude);
    }

    /**
     * Rereads the saved value whenever a context is set, so it reflects the last saved fix, or ""
     * before anything is saved.
     */
    public static String getProvince() {
        if (context != null)
            province = PreferenceManager.getDefaultSharedPreferences(context).getString("province", "");
        if (province == null)
            province = "";
        return province;
    }

    public static String getCity() {
        if (context != null)
            city = PreferenceManager.getDefaultSharedPreferences(context).getString("city", "");
        if (city == null)
            city = "";
        return city;
    }

    /**
     * Unlike province and city, the saved area is read only while the field is still null, so once
     * it is set the value in memory is kept.
     */
    public static String getArea() {
        if (area == null && context != null)
            area = PreferenceManager.getDefaultSharedPreferences(context).getString("area", "");
        if (area == null)
            area = "";
        return area;
    }

    /**
     * The street address of the last location received, or "" before the first one.
     */
    public static String getAddress() {
        if (lastLocation == null || lastLocation.getAddrStr() == null)
            return "";
        return lastLocation.getAddrStr();
    }

    /**
     * Walks the province, city and area entries, matching each against the located names without
     * regard to case. A full match whose six names and numbers are all non-empty sets the matched
     * fields. A matching city with no areas sets province and city and clears the area. The loops
     * don't stop at a match, so the last match wins; with no match, or on an exception, the
     * earlier values are kept.
     */
    public static void matchArea(ArrayList<QeuryPCBean> qeuryPCBeans) {
        try {
            String LpNametmp = getProvince();
            String LcNametmp = getCity();
            String LaNametmp = getArea();
            AppLog.logDebug("LocationManager", "地位得到省市信息 LpNametmp = " + LpNametmp + " LcNametmp = " + LcNametmp + " LaNametmp = " + LaNametmp);

            if (qeuryPCBeans != null && qeuryPCBeans.size() > 0) {
                for (QeuryPCBean qeuryPCBean : qeuryPCBeans) {
                    String provinceName = qeuryPCBean.getProvince_name();
                    if (LpNametmp.equalsIgnoreCase(provinceName)) {
                        String provinceNo = qeuryPCBean.getProvince_no();
                        ArrayList<QueryCityBean> queryCityBeans = qeuryPCBean.getCity();
                        if (queryCityBeans != null && queryCityBeans.size() > 0) {
                            for (QueryCityBean queryCityBean : queryCityBeans) {
                                String cityName = queryCityBean.getCity_name();
                                if (LcNametmp.equalsIgnoreCase(cityName)) {
                                    String cityNo = queryCityBean.getCity_no();
                                    ArrayList<PureArea> pureAreas = queryCityBean.getArea();
                                    if (pureAreas != null && pureAreas.size() > 0) {
                                        for (PureArea pureArea : pureAreas) {
                                            String areaName = pureArea.getArea_name();
                                            if (LaNametmp.equalsIgnoreCase(areaName)) {
                                                String areaNo = pureArea.getArea_no();
                                                if (!TextUtils.isEmpty(provinceName)
                                                        && !TextUtils.isEmpty(provinceNo)
                                                        && !TextUtils.isEmpty(cityName)
                                                        && !TextUtils.isEmpty(cityNo)
                                                        && !TextUtils.isEmpty(areaName)
                                                        && !TextUtils.isEmpty(areaNo)) {
                                                    AppLog.logDebug("LocationManager", "定位自动匹配省市数据： " + "provinceName = " + provinceName + " provinceNo = " + provinceNo + " cityName = " + cityName + " cityNo = " + cityNo + " areaName = " + areaName + " areaNo = " + areaNo);
                                                    matchedProvinceName = provinceName;
                                                    matchedProvinceNo = provinceNo;
                                                    matchedCityName = cityName;
                                                    matchedCityNo = cityNo;
                                                    matchedAreaName = areaName;
                                                    matchedAreaNo = areaNo;
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(provinceName)
                                                && !TextUtils.isEmpty(provinceNo)
                                                && !TextUtils.isEmpty(cityName)
                                                && !TextUtils.isEmpty(cityNo)) {
                                            AppLog.logDebug("LocationManager", "定位自动匹配省市数据： " + "provinceName = " + provinceName + " provinceNo = " + provinceNo + " cityName = " + cityName + " cityNo = " + cityNo);
                                            matchedProvinceName = provinceName;
                                            matchedProvinceNo = provinceNo;
                                            matchedCityName = cityName;
                                            matchedCityNo = cityNo;
                                            matchedAreaName = "";
                                            matchedAreaNo = "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each matched getter returns "" until matchArea finds a match, and never returns null.
     */
    public static String getMatchedProvinceName() {
        if (matchedProvinceName == null)
            matchedProvinceName = "";
        return matchedProvinceName;
    }

    public static String getMatchedProvinceNo() {
        if (matchedProvinceNo == null)
            matchedProvinceNo = "";
        return matchedProvinceNo;
    }

    public static String getMatchedCityName() {
        if (matchedCityName == null)
            matchedCityName = "";
        return matchedCityName;
    }

    public static String getMatchedCityNo() {
        if (matchedCityNo == null)
            matchedCityNo = "";
        return matchedCityNo;
    }

    public static String getMatchedAreaName() {
        if (matchedAreaName == null)
            matchedAreaName = "";
        return matchedAreaName;
    }

    public static String getMatchedAreaNo() {
        if (matchedAreaNo == null)
            matchedAreaNo = "";
        return matchedAreaNo;
    }

    /**
     * Shows a notice dialog and returns false when there is no fix yet (-1), when a coordinate
     * equals the last stored one, or when both coordinates are exactly 0. Because && binds before
     * ||, only both at 0 counts, not one alone. The dialog gets a NoOpHandler, which ignores every
     * message.
     */
    public static boolean isLocationReady(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            if (LocationHelper.getLongitude() == -1 ||
                    LocationHelper.getLatitude() == -1 ||
                    LocationHelper.getLongitude() == LocationHelper.lastLongitude ||
                    LocationHelper.getLatitude() == LocationHelper.lastLatitude ||
                    Double.compare(LocationHelper.getLongitude(), 0) == 0 &&
                    Double.compare(LocationHelper.getLatitude(), 0) == 0) {
                new CommonChooseDialog(activity, R.layout.not_open_local_dialog, new NoOpHandler(), "提示",
                        null, activity.getString(R.string.can_not_get_location), null, null).show();
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * Registered with the client in initLocation; null fixes are ignored.
     */
    public static class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null){
                handleLocation(location);
            }
        }
    }
}
