package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. Moves and zooms a MapView.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	public void enableClick(boolean enable) {
		mapView.setClickable(enable);
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
