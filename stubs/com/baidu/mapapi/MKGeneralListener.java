package com.baidu.mapapi;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. Hears network and key
 * problems; the stand-in has none.
 */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
