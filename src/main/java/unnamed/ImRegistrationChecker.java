/*
 * getRegStatus answers at once from the table and starts a thread that runs checkRegStatus.
 * checkRegStatus asks ContactApi about that one contact and writes the result back, updating the
 * row or inserting one when none exists. The result then goes to the listener. queryRegStatus only
 * reads.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralreno.oncon.data.db.DBOpenHelper;
import com.ralreno.oncon.data.db.DatabaseMan;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells whether a contact has an IM account, from the imroster table of the account's
 * database: REGISTERED, UNREGISTERED, or "" when the contact is not in the table. The server's
 * answer (m1_contact_imregstatus) is kept there.
 */
public final class ImRegistrationChecker {
	public static final String REGISTERED = "1";
	public static final String UNREGISTERED = "0";

	public interface RegStatusListener {
		void onResult(String status);
	}

	private final SQLiteDatabase db;
	private final Context context;
	private RegStatusListener listener;

	public ImRegistrationChecker(Context context, String username) {
		this.context = context;
		// The database is the one DatabaseMan holds for the given username, fetched once here.
		db = DatabaseMan.getInstance().getDB(username);
	}

	public final void setRegStatusListener(RegStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * Does the same as setRegStatusListener; both replace the single listener.
	 */
	public final void setListener(RegStatusListener listener) {
		this.listener = listener;
	}

	public final String queryRegStatus(String onconid) {
		Cursor cursor = db.rawQuery("SELECT " + DBOpenHelper.IMROSTER_ISREG + " FROM " + DBOpenHelper.TABLE_NAME_IMROSTER
				+ " WHERE " + DBOpenHelper.IMROSTER_ONCONID + " = ?", new String[] { onconid });
		try {
			// A missing row and a null column both give "".
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	/** The stored status now; the server's answer later through the listener's onResult. */
	public final String getRegStatus(final String onconid) {
		String stored = queryRegStatus(onconid);
		// Each call starts a new thread. onResult runs on that thread, not the main thread, so a
		// listener that touches views must post back.
		new Thread(new Runnable() {
			public void run() {
				String status = checkRegStatus(onconid);
				// The listener is read when the answer arrives, so one set after the call still
				// gets it. With no listener, the answer is only stored.
				if (listener != null) {
					listener.onResult(status);
				}
			}
		}).start();
		return stored;
	}

	/** Asks the server on the caller's thread and keeps its answer; the stored status when there is none. */
	public final String checkRegStatus(String onconid) {
		ArrayList<String> asked = new ArrayList<String>();
		asked.add(onconid);
		JSONObject answer = new ContactApi(context).checkImRegistration(asked);
		// With no answer or no userlist array, nothing is written and the stored value is
		// returned.
		JSONArray registered = answer == null ? null : answer.optJSONArray("userlist");
		if (registered == null) {
			return queryRegStatus(onconid);
		}
		String status = UNREGISTERED;
		// The contact counts as registered if its id appears anywhere in userlist. An empty array
		// stores "0".
		for (int i = 0; i < registered.length(); i++) {
			if (onconid.equals(registered.optString(i))) {
				status = REGISTERED;
			}
		}
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.IMROSTER_ISREG, status);
		// An update is tried first; a row is inserted only when no row matched the id.
		if (db.update(DBOpenHelper.TABLE_NAME_IMROSTER, values, DBOpenHelper.IMROSTER_ONCONID + " = ?",
				new String[] { onconid }) == 0) {
			values.put(DBOpenHelper.IMROSTER_ONCONID, onconid);
			db.insert(DBOpenHelper.TABLE_NAME_IMROSTER, null, values);
		}
		return status;
	}
}
