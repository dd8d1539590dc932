package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. A plain view in place of the
 * map: no tiles are drawn, only its overlays (markers and the device position) on a plain
 * background, placed around the centre that the controller sets.
 */
public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	int zoom = 12;
	GeoPoint center = new GeoPoint(0, 0);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xe8, 0xe4, 0xd8));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void displayZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/** Plain equirectangular projection around the centre: 256 pixels span the world at zoom 0. */
	Point toPixels(GeoPoint point) {
		double perDegree = 256.0 * Math.pow(2, zoom) / 360.0;
		int x = getWidth() / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * perDegree);
		int y = getHeight() / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * perDegree);
		return new Point(x, y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}
}
