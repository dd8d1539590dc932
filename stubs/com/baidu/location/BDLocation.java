package com.baidu.location;

/**
 * Stand-in (stubs/) for the Baidu location SDK, which no registry serves. One fix.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;
	private final String street;
	private final String cityCode;

	BDLocation(double latitude, double longitude, String province, String city, String district, String street,
			String cityCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.cityCode = cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return province + city + district + street;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		// Radius and direction below are fixed at 30 and 0 in this stub, whatever fix was built;
		// the Baidu SDK reports each fix's own values.
		return 30f;
	}

	public float getDirection() {
		return 0f;
	}
}
