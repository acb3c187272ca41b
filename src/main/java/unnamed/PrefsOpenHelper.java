/*
 * Wraps a named private preferences file that carries a stored version number. Subclasses fill in
 * initialize and onOpen, and getPreferences calls them in that order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens a preferences file the way SQLiteOpenHelper opens a database: initialize runs when the
 * file is new or of another version, onOpen every time it is opened.
 */
public abstract class PrefsOpenHelper {

	private static final String VERSION_KEY = "prefs_version";
	private final Context context;
	private final String prefsName;
	private final int prefsVersion;

	public PrefsOpenHelper(Context context, String prefsName, int prefsVersion) {
		this.context = context;
		this.prefsName = prefsName;
		this.prefsVersion = prefsVersion;
	}

	public abstract void initialize(SharedPreferences prefs);

	public abstract void onOpen(SharedPreferences prefs);

	public final SharedPreferences getPreferences() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A file without the key reads 0, so any non-zero version runs initialize on first open;
		// for example, a stored 1 against version 2 runs it again.
		if (prefs.getInt(VERSION_KEY, 0) != prefsVersion) {
			initialize(prefs);
			// The version is written only after initialize returns, and commit writes
			// synchronously, so a crash during initialize makes the next open initialize again.
			prefs.edit().putInt(VERSION_KEY, prefsVersion).commit();
		}
		onOpen(prefs);
		return prefs;
	}
}
