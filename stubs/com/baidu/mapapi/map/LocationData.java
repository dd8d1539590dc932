package com.baidu.mapapi.map;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. The device position that
 * MyLocationOverlay shows.
 */
public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
