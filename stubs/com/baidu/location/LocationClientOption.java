package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (an outside location service, not rebuilt): the options
 * of a LocationClient. Only the GPS switch and the interval are used; the rest are accepted.
 */
public class LocationClientOption {

	boolean openGps;
	int scanSpan;

	public void disableCache(boolean disable) {
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}
}
