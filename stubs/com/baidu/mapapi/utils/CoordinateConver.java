package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. Coordinate conversion.
 */
public class CoordinateConver {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private CoordinateConver() {
	}

	/** Converts a GCJ-02 point to BD-09 with the published offset formula. */
	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		double x = point.getLongitudeE6() / 1E6;
		double y = point.getLatitudeE6() / 1E6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		double lng = z * Math.cos(theta) + 0.0065;
		double lat = z * Math.sin(theta) + 0.006;
		return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
	}
}
