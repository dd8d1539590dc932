package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the Baidu location SDK, which no registry serves. There is no positioning
 * here: every fix is the position that the settings name, given on the main thread when started and
 * then every scan span. Settings (system properties): stub.location, "latitude,longitude" (default
 * 22.540503,113.934528); stub.location.province, .city, .district, .street and .citycode (default
 * 广东省, 深圳市, 南山区, 科技中一路, 340).
 */
public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	private static String get(String key, String def) {
		String value = System.getProperty(key);
		return value == null || value.trim().length() == 0 ? def : value.trim();
	}

	static BDLocation currentLocation() {
		String[] position = get("stub.location", "22.540503,113.934528").split(",");
		return new BDLocation(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()),
				get("stub.location.province", "广东省"), get("stub.location.city", "深圳市"),
				get("stub.location.district", "南山区"), get("stub.location.street", "科技中一路"),
				get("stub.location.citycode", "340"));
	}
}
