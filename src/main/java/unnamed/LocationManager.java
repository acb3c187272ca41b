/*
 * Singleton that holds at most one location client. Each request stops the previous client and
 * builds a new one with GPS on and the optional coordinate type. It then registers a listener that
 * turns each fix into strings and starts the client. Fixes go to the latest request's listener
 * until stop is called.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralreno.oncon.application.MyApplication;

/**
 * Asks the location service for the device's position and hands each fix, as longitude and
 * latitude text with its address, to the listener of the request; stop() ends the updates.
 */
public final class LocationManager {

	public interface LocationListener2 {
		void onLocation(String longitude, String latitude, String address, String describe);
	}

	private static LocationManager instance;
	private LocationClient client;

	public static synchronized LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public final synchronized void requestLocation(String coorType, final LocationListener2 listener) {
		// Stopping first keeps only one client running, so an earlier listener gets no more fixes.
		stop();
		client = new LocationClient(MyApplication.getInstance());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// With null, the client keeps its default coordinate type.
		if (coorType != null) {
			option.setCoorType(coorType);
		}
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				// A missing address becomes an empty string, and the last argument is always
				// empty.
				listener.onLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
						location.getAddrStr() == null ? "" : location.getAddrStr(), "");
			}

			// Point-of-interest results are ignored.
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		client.start();
	}

	public final void query(String coorType, LocationListener2 listener) {
		requestLocation(coorType, listener);
	}

	public final synchronized void stop() {
		// Does nothing when no client is running. Clearing the field makes a second stop do
		// nothing as well.
		if (client != null) {
			client.stop();
			client = null;
		}
	}
}
