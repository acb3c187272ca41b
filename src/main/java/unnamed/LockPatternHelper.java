/*
 * Stores one gesture pattern as a digit string in a private preferences file, with an empty string
 * meaning none. Patterns are compared by their encoded form, so two cell lists match only when
 * they hold the same cells in the same order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreno.oncon.widget.lockpattern.LockPatternView;

import java.util.List;

/**
 * Keeps the gesture lock pattern in the preferences, written as the cells' indexes (row * 3 +
 * column) in drawing order, for example "0124".
 */
public final class LockPatternHelper {

	private static final String KEY = "lock_pattern";

	private SharedPreferences prefs;

	public LockPatternHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("lockpattern", Context.MODE_PRIVATE);
	}

	public static String encode(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			// For example, row 2, column 1 appends 7.
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	public String getPattern() {
		// A missing key reads as empty, the same as a cleared pattern.
		return prefs.getString(KEY, "");
	}

	public String getStoredPattern() {
		return getPattern();
	}

	public String getSavedPattern() {
		return getPattern();
	}

	/** null or "" removes the pattern. */
	public void setPattern(String pattern) {
		// commit writes synchronously and blocks until the value is stored.
		prefs.edit().putString(KEY, pattern == null ? "" : pattern).commit();
	}

	public void savePattern(List<LockPatternView.Cell> pattern) {
		setPattern(encode(pattern));
	}

	public void clearPattern() {
		setPattern(null);
	}

	/** 1 when the pattern matches the stored one, 0 when not, -1 when none is stored. */
	public int verifyPattern(List<LockPatternView.Cell> pattern) {
		String stored = getPattern();
		// Checked first, so any pattern, even an empty one, gives -1 when nothing is stored.
		if (stored.length() == 0) {
			return -1;
		}
		// Order matters: the same cells drawn in another order encode differently and give 0.
		return stored.equals(encode(pattern)) ? 1 : 0;
	}

	public int checkPattern(List<LockPatternView.Cell> pattern) {
		return verifyPattern(pattern);
	}
}
