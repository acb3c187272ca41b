/*
 * init must run before getAppId returns a value. Until then, or if the system returns none, the id
 * is null and isReady is false. All access locks the class.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The id of this installation (the device's Android id), read once from the system settings.
 */
public final class AppIdHelper {
	private static String appId;

	public static synchronized void init(Context context) {
		appId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static synchronized boolean isReady() {
		return appId != null;
	}

	public static synchronized String getAppId() {
		return appId;
	}
}
