package com.baidu.location;

/**
 * Stand-in (stubs/) for the Baidu location SDK, which no registry serves. The options of a
 * LocationClient.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 one fix is given per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
