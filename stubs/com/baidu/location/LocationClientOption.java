package com.baidu.location;

/**
 * Stand-in (stubs/) for the Baidu location SDK, which no registry serves. The options of a
 * LocationClient.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	boolean needAddress;
	String addrType;
	boolean openGps;
	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 one fix is given per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
