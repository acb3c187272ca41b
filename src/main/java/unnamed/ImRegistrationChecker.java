package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.ralreno.oncon.data.db.DBOpenHelper;
import com.ralreno.oncon.data.db.DatabaseMan;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Tells whether a contact has an IM account, from the imroster table of the account's
 * database: REGISTERED, UNREGISTERED, or "" when the contact is not in the table.
 */
public final class ImRegistrationChecker {
	public static final String REGISTERED = "1";
	public static final String UNREGISTERED = "0";

	public interface RegStatusListener {
		void onResult(String status);
	}

	private final SQLiteDatabase db;
	private RegStatusListener listener;

	public ImRegistrationChecker(Context context, String username) {
		db = DatabaseMan.getInstance().getDB(username);
	}

	public final void setRegStatusListener(RegStatusListener listener) {
		this.listener = listener;
	}

	public final void setListener(RegStatusListener listener) {
		this.listener = listener;
	}

	public final String queryRegStatus(String onconid) {
		Cursor cursor = db.rawQuery("SELECT " + DBOpenHelper.IMROSTER_ISREG + " FROM " + DBOpenHelper.TABLE_NAME_IMROSTER
				+ " WHERE " + DBOpenHelper.IMROSTER_ONCONID + " = ?", new String[] { onconid });
		try {
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public final String getRegStatus(String onconid) {
		return queryRegStatus(onconid);
	}

	public final String checkRegStatus(String onconid) {
		return queryRegStatus(onconid);
	}
}
