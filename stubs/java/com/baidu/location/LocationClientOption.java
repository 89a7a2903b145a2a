package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options, which can't be had. The LocationClient stand-in
 * reads the scan span (update interval in ms); it always uses every enabled provider, which is
 * what the one mode the code asks for (high accuracy) means. The coordinate type is kept only:
 * fixes are the device's own coordinates, not converted.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode;
	int scanSpan;
	String coorType;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
