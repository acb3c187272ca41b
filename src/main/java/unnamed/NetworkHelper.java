/*
 * Answers connectivity questions from the system ConnectivityManager's active network. Static
 * methods take a context or use the application instance. Instance methods use the context given
 * at construction, and several of them are plain aliases for the same availability test.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralreno.oncon.application.MyApplication;

/**
 * Tells whether the device is online, and over what (wifi or mobile).
 */
public class NetworkHelper {

	/** Cleared once the "no network" tip was shown, so it shows once. */
	public static boolean showNoNetTip = true;

	private final Context context;

	public NetworkHelper(Context context) {
		// an activity builds it as a field, before it is attached: it is asked only later
		this.context = context;
	}

	/**
	 * A missing connectivity service is treated like having no active network, so callers check
	 * for null only once.
	 */
	private static NetworkInfo activeInfo(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context ctx) {
		NetworkInfo info = activeInfo(ctx);
		// The network must be connected, not just available: a network still being set up counts
		// as offline.
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context ctx) {
		return isNetworkAvailable(ctx);
	}

	/** "wifi", "2g", "3g", "4g" or "" when offline or unknown. */
	public static String getNetworkTypeName() {
		// Uses the application instance, so it can be called without a screen's context.
		NetworkInfo info = activeInfo(MyApplication.getInstance());
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile subtypes map to a generation: GPRS, EDGE, CDMA and 1xRTT give 2g, and LTE gives
		// 4g.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			// Any other mobile subtype, such as UMTS or HSPA, is reported as 3g; a type that is
			// neither mobile nor wifi, such as ethernet, gives the empty string.
			return info.getType() == ConnectivityManager.TYPE_MOBILE ? "3g" : "";
		}
	}

	public boolean isNetworkAvailable() {
		return isNetworkAvailable(context);
	}

	public boolean isAvailable() {
		return isNetworkAvailable(context);
	}

	public boolean isConnected() {
		return isNetworkAvailable(context);
	}

	public boolean isOnline() {
		return isNetworkAvailable(context);
	}

	public boolean isWifiConnected() {
		NetworkInfo info = activeInfo(context);
		// Returns false on any non-wifi connection, even when the device is online.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public boolean isWifiOnline() {
		return isWifiConnected();
	}

	public boolean isMobileConnected() {
		NetworkInfo info = activeInfo(context);
		// Only the mobile type counts here; wifi and every other type give false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
