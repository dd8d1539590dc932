package com.baidu.mapapi.map;

import android.graphics.Canvas;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. A layer drawn over the map.
 */
public abstract class Overlay {
	/** Draws this layer on the map view. */
	abstract void draw(Canvas canvas, MapView mapView);
}
