package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (an outside location service, not rebuilt): asks the
 * platform's LocationManager for fixes from the network provider (and GPS when the option says
 * so), looks up each fix's address with the platform's Geocoder and hands both to the registered
 * listeners.
 */
public class LocationClient implements LocationListener {

	private final LocationManager manager;
	private final Geocoder geocoder;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		request(LocationManager.NETWORK_PROVIDER);
		if (option.openGps) {
			request(LocationManager.GPS_PROVIDER);
		}
	}

	private void request(String provider) {
		if (manager.getAllProviders().contains(provider)) {
			// A scanSpan below 1000 ms still keeps updates coming here, with no minimum gap at 0,
			// whereas Baidu's client then locates just once.
			manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
		}
	}

	public void stop() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		BDLocation fix = new BDLocation(type, location.getLatitude(), location.getLongitude(),
				address(location.getLatitude(), location.getLongitude()));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	/** The address lines of the platform's first answer for the point; null when it has none. */
	private String address(double latitude, double longitude) {
		try {
			List<Address> found = geocoder.getFromLocation(latitude, longitude, 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			StringBuilder lines = new StringBuilder();
			for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
				lines.append(i > 0 ? " " : "").append(found.get(0).getAddressLine(i));
			}
			return lines.toString();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
