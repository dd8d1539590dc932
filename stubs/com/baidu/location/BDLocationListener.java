package com.baidu.location;

/**
 * Stand-in (stubs/) for the Baidu location SDK, which no registry serves. Receives each fix.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
