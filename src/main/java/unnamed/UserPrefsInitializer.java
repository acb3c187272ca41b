/*
 * Loads the current user's private preferences, named after the username followed by ".perf". A
 * null username yields "null.perf".
 */
package unnamed;

import android.content.Context;

import com.ralreno.oncon.data.AccountData;

public final class UserPrefsInitializer {
	public UserPrefsInitializer(Context context) {
		context.getSharedPreferences(new StringBuilder(String.valueOf(AccountData.getInstance().getUsername())).append(".perf").toString(), Context.MODE_PRIVATE);
	}
}
