package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. The device position, a blue
 * dot.
 */
public class MyLocationOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
		paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	/**
	 * Empty here, so nothing changes; in the Baidu SDK this turns on the compass display on the
	 * overlay.
	 */
	public void enableCompass() {
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) {
			return;
		}
		Point p = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
		canvas.drawCircle(p.x, p.y, 12, paint);
	}
}
