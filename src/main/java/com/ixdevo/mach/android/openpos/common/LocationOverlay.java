/*
 * Shows a Baidu map with the device's live position, optional compass, and a labelled marker. A
 * place passed as "x" (longitude) and "y" (latitude) extras gets a fixed marker and becomes the
 * point each fix recentres on. Otherwise every location fix recentres on the device and adds a
 * marker there. Location updates run only between onResume and onPause, and MapView receives every
 * lifecycle call it needs.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConver;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;
import java.util.List;

public class LocationOverlay extends Activity {

    MyLocationOverlay compassOverlay = null;
    boolean followLocation = true;
    /**
     * markerOverlay refers to the most recently added marker overlay, since each one is reassigned
     * here.
     */
    MarkerOverlay markerOverlay = null;

    private MapView mapView = null;
    private LocationData locationData = null;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver = new LocationReceiver();
    private MyLocationOverlay locationOverlay = null;
    /**
     * longitude and latitude hold -1 when the extra is absent, so a real coordinate of exactly -1
     * is also treated as absent.
     */
    private double longitude;
    private double latitude;
    private String placeName;
    private String placeDesc;
    LocationListener locationListener = null;


    /**
     * requestWindowFeature must come before setContentView, as Android requires. Any failure
     * during setup is caught and printed, and the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.mapview);
            Bundle bundle = getIntent().getExtras();
            longitude = bundle.getDouble("x", -1);
            latitude = bundle.getDouble("y", -1);
            placeName = bundle.getString("name");
            placeDesc = bundle.getString("desc");
            MyApplication app = (MyApplication) this.getApplication();
            if (app.mapManager == null) {
                app.initBaiduMap();
            }
            // 创建LocationClient实例
            locationClient = new LocationClient(this);
            // 注册定位事件
            locationClient.registerLocationListener(locationReceiver);

            mapView = (MapView) findViewById(R.id.bmapView);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // bd09ll asks the location client for Baidu-frame latitude and longitude, the frame
            // the map draws in.
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            // 缩放级别
            mapView.getController().setZoom(14);
            // 允许点击地图
            mapView.getController().enableClick(true);
            locationOverlay = new MyLocationOverlay(mapView);
            locationData = new LocationData();
            locationOverlay.setData(locationData);
            mapView.getOverlays().add(locationOverlay);
            locationOverlay.enableCompass();

            if (longitude != -1 && latitude != -1) {

                Drawable marker = getResources().getDrawable(
                        R.drawable.iconmarka);

                marker.setBounds(0, 0, marker.getIntrinsicWidth(),
                        marker.getIntrinsicHeight());
                // GeoPoint takes microdegrees, so 31.2304 becomes 31230400 after truncation.
                GeoPoint gp = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                CoordinateConver.fromGcjToBaidu(gp);
                markerOverlay = new MarkerOverlay(marker, this, gp, placeName);
                mapView.getOverlays().add(markerOverlay);

            }

            mapView.refresh();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Stopping the client here means no fixes arrive while the screen is hidden. onResume restarts
     * it.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        // 暂停时停止定位
        locationClient.stop();

        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // 启用定位
        locationClient.start();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Receives each fix from locationClient. It updates the blue-dot overlay with position,
     * accuracy radius and heading, then recentres the map. A null fix is ignored.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            locationData.latitude = location
                    .getLatitude();
            locationData.longitude = location.getLongitude();

            locationData.direction = 2.0f;
            locationData.accuracy = location.getRadius();
            locationData.direction = location.getDirection();
            locationOverlay.setData(locationData);
            GeoPoint point = null;
            // When the caller gave coordinates, each fix recentres on that place instead of on the
            // device.
            if (longitude != -1 && latitude != -1) {
                point = new GeoPoint((int) ((latitude) * 1E6),
                        (int) ((longitude) * 1E6));
                mapView.getController().animateTo(point);

            } else {
                point = new GeoPoint((int) ((location.getLatitude()) * 1E6),
                        (int) (location.getLongitude() * 1E6));
                mapView.getController().animateTo(point);
                Drawable marker = getResources().getDrawable(
                        R.drawable.iconmarka);

                marker.setBounds(0, 0, marker.getIntrinsicWidth(),
                        marker.getIntrinsicHeight());

                // With no given place, every fix adds another marker overlay at the device's
                // position.
                markerOverlay = new MarkerOverlay(marker, LocationOverlay.this, point, placeName);
                mapView.getOverlays().add(markerOverlay);
            }

            // 设置是否显示缩放控件
            mapView.displayZoomControls(true);
            mapView.refresh();

        }

    }


    /**
     * Holds one OverlayItem at the given point, titled with placeName and drawn with the given
     * drawable.
     */
    class MarkerOverlay extends ItemizedOverlay {

        private List<OverlayItem> items = new ArrayList<OverlayItem>();

        public MarkerOverlay(Drawable marker, Context context, GeoPoint point, String placeName) {
            super(marker);
            // 添加标记点
            items.add(new OverlayItem(point, placeName, null));

            // populate() makes the base class read size() and createItem(), so it must run after
            // the item is added.
            populate();
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        protected OverlayItem createItem(int index) {
            return items.get(index);
        }
    }

}
